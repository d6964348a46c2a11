/*
 * Declares the lights operations the library calls: two Flowable streams, one for the load list
 * and one for the load states, plus room and load commands that each return a Completable.
 */
package com.gardatix.phoenix.lightslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadState
import com.gardatix.phoenix.lightslib.model.LightLoadList
import com.gardatix.phoenix.lightslib.model.LightLoadStateList

import io.reactivex.Completable
import io.reactivex.Flowable

interface LightsSource {

    fun lightLoads(revstamp: Long = 0): Flowable<LightLoadList>

    fun incrementRooms(roomIdList: IntArray): Completable

    fun decrementRooms(roomIdList: IntArray): Completable

    fun setLoadStates(stateList: Array<RpcLightLoadState>): Completable

    fun beginRampRoomsUp(roomIds: IntArray): Completable

    fun beginRampRoomsDown(roomIds: IntArray): Completable

    fun endRampRooms(roomIdList: IntArray): Completable

    fun lightLoadStates(): Flowable<LightLoadStateList>

    fun syncLoadStates(roomIdList: IntArray): Completable

}
