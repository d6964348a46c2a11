/*
 * Declares the data source for shades. Shade lists and states, for everything or for one shade
 * group, arrive as Flowable streams, and each command returns a Completable. Commands address
 * shades either by a list of shade ids, mostly with a channel, or by a list of room ids. Ramps
 * started with the begin calls have matching stop calls.
 */
package com.gardatix.phoenix.shadeslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeState
import com.gardatix.phoenix.shadeslib.model.ShadeChannelType
import com.gardatix.phoenix.shadeslib.model.ShadeList
import com.gardatix.phoenix.shadeslib.model.ShadeStateList

import io.reactivex.Completable
import io.reactivex.Flowable

interface ShadesSource {
    fun shadeStates(): Flowable<ShadeStateList>
    fun shades(revstamp: Long = 0): Flowable<ShadeList>
    fun getShadesFromShadeGroup(groupId: Int, shadeListRevstamp: Long = 0): Flowable<ShadeList>
    fun getShadeStatesFromShadeGroup(groupId: Int, shadeListRevstamp: Long = 0): Flowable<ShadeStateList>
    fun beginRampShadesDown(channel: ShadeChannelType, shadeIdList: IntArray): Completable
    fun beginRampShadesUp(channel: ShadeChannelType, shadeIdList: IntArray): Completable
    fun beginRoomShadesRampDown(roomIdList: IntArray): Completable
    fun beginRoomShadesRampUp(roomIdList: IntArray): Completable
    fun stopRoomShadesRamp(roomIdList: IntArray): Completable
    /**
     * Unlike the begin ramp calls for shades, stopping takes no channel, only shade ids.
     */
    fun stopShadesRamp(shadeIdList: IntArray): Completable
    fun syncShadeStates(roomIdList: IntArray): Completable
    /**
     * Takes RPC-layer state objects rather than the model ShadeStateList, so callers build each
     * RpcShadeState themselves.
     */
    fun setShadeStates(shadeStateList: Array<RpcShadeState>): Completable
    fun decrementShades(channel: ShadeChannelType, shadeIdList: IntArray): Completable
    fun incrementShades(channel: ShadeChannelType, shadeIdList: IntArray): Completable
    fun decrementRoomShades(roomIdList: IntArray): Completable
    fun incrementRoomShades(roomIdList: IntArray): Completable
    fun setShadeStateChangedMinimumTime(minimumTime: Int): Completable
    fun setShadeListChangedMinimumTime(minimumTime: Int): Completable
    fun stopAllShadeStateChangedEvents(): Completable
}
