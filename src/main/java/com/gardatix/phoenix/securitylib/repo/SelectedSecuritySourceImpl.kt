/*
 * Stores the selected security system ID in private shared preferences and publishes it as a
 * stream. Subscribers first get the stored ID, or -1 if none was saved, and then each newly
 * selected ID. Consecutive repeats of the same ID are dropped.
 */
package com.gardatix.phoenix.securitylib.repo

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.gardatix.phoenix.core.extension.shareReplayLatest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

/**
 * Implementation of the [SelectedSecurityRepository].
 */
class SelectedSecuritySourceImpl(application: Application) : SelectedSecurityRepository {

    private val sharedPreferences: SharedPreferences =
        application.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE)

    private val selectedSecuritySystemPublisher = BehaviorProcessor.create<Int>()

    /**
     * startWith reads the stored value once, when this object is built, so later selections reach
     * subscribers only through the processor.
     */
    private val selectedSecuritySystem: Flowable<Int> = selectedSecuritySystemPublisher
        .startWith(sharedPreferences.getInt(KEY_SECURITY_SYSTEM_ID, -1))
        .distinctUntilChanged()
        .shareReplayLatest()

    override fun selectedSecuritySystemId(): Flowable<Int> = selectedSecuritySystem

    /**
     * Nothing is written or emitted until the returned Completable is subscribed. Then commit
     * writes synchronously, before the new ID is published.
     */
    override fun selectSecuritySystemId(securitySystemId: Int): Completable =
        Completable.fromAction {
            sharedPreferences
                .edit()
                .putInt(KEY_SECURITY_SYSTEM_ID, securitySystemId)
                .commit()

            selectedSecuritySystemPublisher.onNext(securitySystemId)
        }
}
