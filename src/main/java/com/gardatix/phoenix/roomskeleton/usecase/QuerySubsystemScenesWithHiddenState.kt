/*
 * Streams a room's scenes of one scene type, gated by whether a given subsystem is hidden. The
 * hidden flag drives a switchMap that either emits an empty list or subscribes to the room scene
 * query. Request carries the scene type for the query and the subsystem type for the hidden check
 * as separate fields, and the code does not check them against each other.
 */
package com.gardatix.phoenix.roomskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.sceneslib.model.SceneType
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import com.gardatix.phoenix.sceneslib.usecase.QueryAllRoomSubsystemScenes

import io.reactivex.Flowable

/**
 * Query scenes for the specified [SceneType]. Scenes will not be fetched if the corresponding [SubsystemType]
 * is hidden.
 */
class QuerySubsystemScenesWithHiddenState constructor(
    private val queryIsSubsystemHidden: QueryIsSubsystemHidden,
    private val queryAllRoomSubsystemScenes: QueryAllRoomSubsystemScenes
) : QueryUseCaseWithParam<QuerySubsystemScenesWithHiddenState.Request, List<SceneWithState>> {

    /**
     * When visible, startWith emits an empty list before the first scenes arrive, so subscribers
     * get a value at once. If the flag goes from hidden to visible, this gives empty then empty,
     * and distinctUntilChanged passes only the first.
     */
    override fun invoke(param: Request): Flowable<List<SceneWithState>> {
        // Each new hidden flag value cancels the previous scene subscription, so scenes of a
        // subsystem that has just been hidden stop flowing.
        return queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(param.subsystemType))
            .switchMap { isSubsystemHidden ->
                when (isSubsystemHidden) {
                    // A hidden subsystem yields one empty list without subscribing to the scene
                    // query.
                    true -> Flowable.just(emptyList())
                    else -> queryAllRoomSubsystemScenes(
                        QueryAllRoomSubsystemScenes.Params(
                            param.roomId,
                            param.subsystemSceneType
                        )
                    )
                        .startWith(emptyList<SceneWithState>())
                }
            }
            .distinctUntilChanged()
    }

    /**
     * roomId and subsystemSceneType go to the scene query, while subsystemType selects which
     * hidden flag gates it.
     */
    class Request(
        val roomId: Int,
        val subsystemSceneType: SceneType,
        val subsystemType: SubsystemType
    )
}
