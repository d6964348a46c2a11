/*
 * Declares the scene operations that the library's callers depend on. Reads return RxJava Flowable
 * streams of scene lists, scene states, scene orders, ramp times and per-scene membership, and
 * every change returns a Completable that reports only completion or error. Scenes and rooms are
 * named by integer ids, and room filters are passed as IntArray.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrder
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrderingMode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneType
import com.gardatix.phoenix.sceneslib.model.SceneList
import com.gardatix.phoenix.sceneslib.model.SceneStateList
import com.gardatix.phoenix.sceneslib.model.v2.SceneOrderList

import io.reactivex.Completable
import io.reactivex.Flowable

interface ScenesSource {

    /**
     * Unlike the other list queries, this one takes no revstamp argument.
     */
    fun sceneStates(): Flowable<SceneStateList>
    /**
     * Overrides inherit the default of 0 and cannot declare their own default, so any caller that
     * omits the revstamp through this interface passes 0.
     */
    fun sceneStatesForRooms(roomIdList: IntArray, sceneStateRevstamp: Long = 0): Flowable<SceneStateList>
    fun scenes(revstamp: Long = 0): Flowable<SceneList>
    fun scenesForRooms(roomIdList: IntArray, sceneListRevstamp: Long = 0): Flowable<SceneList>
    fun getAllRoomSceneOrders(sceneOrderRevstamp: Long = 0): Flowable<SceneOrderList>
    fun supportedRampTimes(): Flowable<LongArray>

    fun setCustomSceneIcon(sceneId: Int, customIconName: String): Completable
    fun recallScene(sceneId: Int, recallInstantly: Boolean): Completable
    fun toggleScene(sceneId: Int): Completable
    /**
     * rampTime is a Long, the same element type that supportedRampTimes() emits.
     */
    fun createLightScene(name: String, customIconName: String, roomId: Int, loadIdList: IntArray, visibleInRooms: IntArray, rampTime: Long): Completable
    fun createShadeScene(name: String, customIconName: String, roomId: Int, shadeIdList: IntArray, visibleInRooms: IntArray): Completable
    fun deleteScene(sceneId: Int): Completable

    fun setLightSceneLoadList(sceneId: Int, loadIdList: IntArray): Completable
    fun setLightSceneRampTime(sceneId: Int, rampTime: Long): Completable
    fun setShadeSceneShadeList(sceneId: Int, shadeIdList: IntArray): Completable
    fun setSceneVisibility(sceneId: Int, visibleInRooms: IntArray): Completable
    fun setSceneName(sceneId: Int, name: String): Completable

    fun lightSceneLoadList(sceneId: Int): Flowable<IntArray>
    fun shadeSceneShadeList(sceneId: Int): Flowable<IntArray>
    fun isSceneUsed(sceneId: Int): Flowable<Boolean>

    fun setSceneOrder(sceneOrder: RpcSceneOrder): Completable
    fun setSceneOrderingMode(
        roomId: Int,
        type: RpcSceneType,
        mode: RpcSceneOrderingMode
    ): Completable
}
