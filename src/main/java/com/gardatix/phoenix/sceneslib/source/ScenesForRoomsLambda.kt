/*
 * Builds the scene-list stream for a set of rooms. It requests scenes for the room ids at the
 * given revstamp and maps the reply to a SceneList. It then flat-maps that list through
 * ScenesForRoomsFlatMap, which shares the same ScenesSourceImpl, and ties re-subscription to the
 * source's isPyngReady publisher.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneList
import com.gardatix.phoenix.sceneslib.mapper.toSceneList
import com.gardatix.phoenix.sceneslib.model.SceneList

import io.reactivex.Flowable

internal class ScenesForRoomsLambda(
        private val scenesSource: ScenesSourceImpl,
        private val roomIdList: IntArray,
        private val sceneListRevstamp: Long
) : Function1<IRpcScenes, Flowable<SceneList>> {
    /**
     * Each invoke reuses the same room ids and revstamp given at construction, so one instance
     * always queries against that stamp.
     */
    override fun invoke(iRpcScenes: IRpcScenes): Flowable<SceneList> =
            iRpcScenes.getScenesForRooms(roomIdList, sceneListRevstamp)
                    .map(::toSceneList)
                    .flatMapPublisher(ScenesForRoomsFlatMap(scenesSource))
                    .resubscribeWhen(scenesSource.pyngReadyPublisher.isPyngReady())

}
