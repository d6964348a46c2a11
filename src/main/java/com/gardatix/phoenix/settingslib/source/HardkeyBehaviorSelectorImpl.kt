/*
 * Persists the chosen hardkey behaviour as its displayOrder integer and streams changes. At
 * construction the stored number, or MEDIA_CONTROL's 3 when none exists, is mapped back to a type
 * and emitted first. Later values come from setCurrentHardkeyBehavior through a PublishProcessor.
 */
package com.gardatix.phoenix.settingslib.source

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.settingslib.model.HardkeyBehaviorType

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

private const val SHARED_PREFERENCES_NAME = "PhoenixSystemPreferences"
private const val HARDKEY_BEHAVIOR_TYPE_KEY = "hardkeyBehaviorType"

class HardkeyBehaviorSelectorImpl(application: Application) : HardkeyBehaviorSelector {

    private val sharedPreferences: SharedPreferences = application.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    /**
     * Must be initialized before the chain below, which calls hardkeyBehaviorTypeFromInt during
     * construction; a stored 1 maps to LIGHT_CONTROL.
     */
    private val hardkeyBehaviorTypeMap = HardkeyBehaviorType.values().associateBy { it.displayOrder }

    private val hardkeyBehaviorTypePublishProcessor = PublishProcessor.create<HardkeyBehaviorType>()
    /**
     * Because of distinctUntilChanged, setting MEDIA_CONTROL twice in a row emits it only once.
     */
    private val hardkeyBehaviorChangedEvent = hardkeyBehaviorTypePublishProcessor
            .startWith(hardkeyBehaviorTypeFromInt(
                sharedPreferences.getInt(HARDKEY_BEHAVIOR_TYPE_KEY, HardkeyBehaviorType.MEDIA_CONTROL.displayOrder)
            ))
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun setCurrentHardkeyBehavior(hardkeyBehaviorType: HardkeyBehaviorType): Completable =
        Completable.fromAction {
            // Runs only on subscription, and the write finishes before subscribers get the new
            // type.
            sharedPreferences.edit()
                .putInt(HARDKEY_BEHAVIOR_TYPE_KEY, hardkeyBehaviorType.displayOrder)
                .commit()
            hardkeyBehaviorTypePublishProcessor.onNext(hardkeyBehaviorType)
        }

    override val currentHardkeyBehavior: Flowable<HardkeyBehaviorType> = hardkeyBehaviorChangedEvent

    /**
     * A stored number with no matching displayOrder makes !! throw.
     */
    private fun hardkeyBehaviorTypeFromInt(value: Int): HardkeyBehaviorType = hardkeyBehaviorTypeMap[value]!!
}
