/*
 * Builds one room's audio-video scene list by merging the room's visible AUDIO_VIDEO and VIDEO
 * scenes from the subsystem query, with AUDIO_VIDEO scenes first.
 */
package com.gardatix.phoenix.roomscenescompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.sceneslib.model.SceneType
import com.gardatix.phoenix.sceneslib.model.SceneWithState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryVisibleAudioVideoScenes(
    private val queryVisibleSubsystemScenes: QueryVisibleSubsystemScenes
) : QueryUseCaseWithParam<Int, List<SceneWithState>> {

    /**
     * combineLatest waits until both sources have emitted, then re-merges on each update. Each
     * source is capped at 20 separately, so the merged list can hold up to 40.
     */
    override fun invoke(param: Int): Flowable<List<SceneWithState>> =
        Flowable.combineLatest(
            queryVisibleSubsystemScenes.invoke(QueryVisibleSubsystemScenes.Params(param, SceneType.AUDIO_VIDEO)),
            queryVisibleSubsystemScenes.invoke(QueryVisibleSubsystemScenes.Params(param, SceneType.VIDEO)),
            BiFunction { listOfAudioVideoScene: List<SceneWithState>, listOfVideoScenes: List<SceneWithState> ->
                listOfAudioVideoScene + listOfVideoScenes
            }
        ).distinctUntilChanged()
}
