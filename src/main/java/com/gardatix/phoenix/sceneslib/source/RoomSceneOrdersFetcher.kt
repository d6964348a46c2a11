/*
 * Produces a running per-room scene-order list. A single fetch of all room scene orders at
 * sceneOrderRevstamp seeds the state, and each ScenesSourceImpl.sceneOrderChangedEvent is folded
 * into it with scan. The scan emits the seed first, then one new list per event, stamped with that
 * event's revstamp. The event stream is subscribed only after the fetch succeeds, and the whole
 * chain is wrapped with resubscribeWhen on the pyng-ready signal.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.sceneslib.mapper.toSceneOrderList
import com.gardatix.phoenix.sceneslib.model.v2.SceneOrderList
import io.reactivex.Flowable

internal class RoomSceneOrdersFetcher(
    private val scenesSource: ScenesSourceImpl,
    private val sceneOrderRevstamp: Long
) : (IRpcScenes) -> Flowable<SceneOrderList> {

    override operator fun invoke(rpcScenes: IRpcScenes): Flowable<SceneOrderList> =
        rpcScenes.getAllRoomSceneOrders(sceneOrderRevstamp)
            .map { toSceneOrderList(it, sceneOrderRevstamp) }
            .flatMapPublisher { initialState ->
                scenesSource.sceneOrderChangedEvent
                    .scan(initialState) { currentState, changedEvent ->
                        when (changedEvent) {
                            is ListObjectChangedEvent.Removed ->
                                SceneOrderList(
                                    currentState.sceneOrderList.filterNot {
                                        // Removal drops every entry whose roomId is listed and
                                        // ignores ids with no entry, so rooms [A,B] minus [B,C]
                                        // gives [A].
                                        changedEvent.removedIds.contains(it.roomId)
                                    }, changedEvent.revstamp
                                )
                            is ListObjectChangedEvent.AddedOrUpdated ->
                                SceneOrderList(
                                    currentState.sceneOrderList
                                        .associateBy { it.roomId }
                                        .toMutableMap()
                                        .also {
                                            // Entries are keyed by roomId in an insertion-ordered
                                            // map. Incoming entries replace same-room ones in
                                            // place and new rooms go last, so [A,B] plus [B',C]
                                            // gives [A,B',C]. Duplicate roomIds collapse to the
                                            // last one.
                                            it += changedEvent.addedOrUpdated
                                                .associateBy { it.roomId }
                                        }.values.toList(),
                                    changedEvent.revstamp
                                )
                        }
                    }
            }
            .resubscribeWhen(scenesSource.pyngReadyPublisher.isPyngReady())
}
