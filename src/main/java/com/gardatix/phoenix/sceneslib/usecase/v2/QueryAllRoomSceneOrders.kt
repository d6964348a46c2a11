/*
 * Query that returns the scenes source's stream of scene orders for all rooms, with the revstamp
 * passed through unchanged.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.sceneslib.model.v2.SceneOrderList
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import io.reactivex.Flowable

class QueryAllRoomSceneOrders(
    private val scenesSource: ScenesSource
) : QueryUseCaseWithParam<Long, SceneOrderList> {

    /**
     * Nothing is cached or shared here, so each call returns whatever the source gives for that
     * revstamp.
     */
    override fun invoke(sceneOrderRevstamp: Long): Flowable<SceneOrderList> =
        scenesSource.getAllRoomSceneOrders(sceneOrderRevstamp)
}
