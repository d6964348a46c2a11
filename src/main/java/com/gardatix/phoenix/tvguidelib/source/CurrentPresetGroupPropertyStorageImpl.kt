package com.gardatix.phoenix.tvguidelib.source

import android.app.Application
import android.content.Context

import com.gardatix.phoenix.core.extension.shareReplayLatest

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class CurrentPresetGroupPropertyStorageImpl(application: Application) : CurrentPresetGroupPropertySource {
    private val sharedPreferences = application.getSharedPreferences("PhoenixSystemPreferences", Context.MODE_PRIVATE)
    private val groupIdPublisher = BehaviorProcessor.create<Int>().toSerialized()
    /**
     * The saved id is read once, at construction, and emitted first. Later setGroup values follow,
     * and late subscribers get the latest one. toSerialized lets onNext be called from several
     * threads.
     */
    private val currentGroupFlowable: Flowable<Int> = groupIdPublisher
        .serialize()
        .startWith(sharedPreferences.getInt("currentGroupId", CurrentPresetGroupPropertySource.NO_USER_GROUP))
        .shareReplayLatest()

    override fun getGroupId() = currentGroupFlowable

    override fun setGroup(value: Int): Completable =
        Completable.fromAction {
            // commit writes synchronously, so the id is saved before subscribers see it.
            sharedPreferences.edit().putInt("currentGroupId", value).commit()
            groupIdPublisher.onNext(value)
        }
}
