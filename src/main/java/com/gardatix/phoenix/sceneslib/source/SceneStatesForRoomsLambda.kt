/*
 * Produces a stream of scene states for a fixed set of rooms from an IRpcScenes. It requests the
 * states for roomIdList from sceneStateRevstamp onward and converts the one result to a
 * SceneStateList. That result goes to RoomSceneStatesScan, which supplies the follow-on Flowable.
 * The chain is wrapped with resubscribeWhen, keyed to source.pyngReadyPublisher.isPyngReady().
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneStateList
import com.gardatix.phoenix.sceneslib.mapper.toSceneStateList
import com.gardatix.phoenix.sceneslib.model.SceneStateList
import io.reactivex.Flowable

/**
 * roomIdList and sceneStateRevstamp are fixed per instance, so every invocation asks for the same
 * rooms from the same revstamp.
 */
internal class SceneStatesForRoomsLambda(internal val source: ScenesSourceImpl,
                                private val roomIdList: IntArray,
                                private val sceneStateRevstamp: Long) : (IRpcScenes) -> Flowable<SceneStateList> {

    override fun invoke(iRpcScenes: IRpcScenes): Flowable<SceneStateList> {
        return iRpcScenes.getSceneStatesForRooms(roomIdList, sceneStateRevstamp)
            .map(::toSceneStateList)
            .flatMapPublisher(RoomSceneStatesScan(this))
            .resubscribeWhen(source.pyngReadyPublisher.isPyngReady())
    }
}
