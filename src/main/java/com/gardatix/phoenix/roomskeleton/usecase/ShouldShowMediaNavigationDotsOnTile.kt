/*
 * Decides whether the Media tile shows navigation dots for a room. It combines the endpoint ids
 * returned when multiple displays are supported with the room's visible audio/video scenes. The
 * endpoint list gates the scene query through switchMap, and the Boolean result is deduplicated.
 */
package com.gardatix.phoenix.roomskeleton.usecase

import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.usecase.QueryEndpointIdsIfMultipleDisplaySupported
import com.gardatix.phoenix.roomscenescompositelib.usecase.QueryVisibleAudioVideoScenes

import io.reactivex.Flowable

/**
 * Checks if dots for Media tile navigation should be shown.
 */
class ShouldShowMediaNavigationDotsOnTile constructor(
    private val queryEndpointIdsIfMultipleDisplaySupported: QueryEndpointIdsIfMultipleDisplaySupported,
    private val queryVisibleAudioVideoScenes: QueryVisibleAudioVideoScenes
) : QueryUseCaseWithParam<Int, Boolean> {
    override fun invoke(roomId: Int): Flowable<Boolean> {
        // switchMap resubscribes to the scene query whenever the endpoint list emits, dropping the
        // prior scene stream.
        return queryEndpointIdsIfMultipleDisplaySupported(roomId)
            .switchMap { isMultipleDisplaysAndEndpointsAvailable ->
                if (isMultipleDisplaysAndEndpointsAvailable.isNotEmpty()) {
                    // Dots show when there are at least two endpoints or any visible scene. For
                    // example, one endpoint and no scenes gives false, while one endpoint and one
                    // scene gives true.
                    queryVisibleAudioVideoScenes(roomId).map { scenesWithState ->
                        isMultipleDisplaysAndEndpointsAvailable.size >= 2 || scenesWithState.isNotEmpty()
                    }
                } else {
                    // An empty endpoint list gives false without querying scenes.
                    false.asFlowable()
                }
            }
            .distinctUntilChanged()
    }
}
