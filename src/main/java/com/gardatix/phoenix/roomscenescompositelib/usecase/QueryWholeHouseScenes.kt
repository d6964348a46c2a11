/*
 * Narrows the stream of all scenes with their states to those whose roomId equals WHOLE_HOUSE_ID;
 * the stream is built once per instance, so every invoke returns the same one.
 */
package com.gardatix.phoenix.roomscenescompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import com.gardatix.phoenix.sceneslib.usecase.QueryScenesWithStates

import io.reactivex.Flowable

const val WHOLE_HOUSE_ID = -2

@Mockable
open class QueryWholeHouseScenes(queryScenesWithStates: QueryScenesWithStates) :
    QueryUseCase<List<SceneWithState>> {

    /**
     * distinctUntilChanged compares the filtered lists, so updates that touch only other rooms'
     * scenes emit nothing here.
     */
    private val wholeHouseScenes = queryScenesWithStates().map { scenesWithStates ->
        scenesWithStates.filter { it.scene.roomId == WHOLE_HOUSE_ID }
    }.distinctUntilChanged().shareReplayLatest()

    override fun invoke(): Flowable<List<SceneWithState>> = wholeHouseScenes
}
