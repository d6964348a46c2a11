/*
 * Declares the contract for scene operations on the scenes remote object. It covers creating and
 * deleting light and shade scenes, and reading scenes, states, orders and member lists. It also
 * covers changing names, icons, visibility, ordering and ramp times. Queries and the create,
 * delete and rename calls emit one value through a Single, while the other changes return a
 * Completable that only signals completion or an error. The companion object pairs every method
 * with a command string equal to its name in upper camel case, next to an instance name and four
 * event names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrder
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrderingMode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneType
import io.reactivex.Completable
import io.reactivex.Single

interface IRpcScenes
{
    // Like deleteScene and setSceneName, this emits an RpcSceneOperationResult instead of only
    // completing, so callers read the outcome of the request from the emitted value.
    fun createLightScene(
        name: String,
        customIconName: String,
        roomId: Int,
        loadIdList: IntArray,
        visibleInRooms: IntArray,
        rampTime: Long
    ): Single<RpcSceneOperationResult>

    fun deleteScene(sceneId: Int): Single<RpcSceneOperationResult>

    fun createShadeScene(
        name: String,
        customIconName: String,
        roomId: Int,
        shadeIdList: IntArray,
        visibleInRooms: IntArray
    ): Single<RpcSceneOperationResult>

    fun isSceneUsed(sceneId: Int): Single<Boolean>

    // The default revstamp of 0 holds for every implementation, because a Kotlin override inherits
    // the interface's default values and may not declare its own; getAllScenes has the same
    // default.
    fun getAllSceneStates(sceneStateRevstamp: Long = 0): Single<RpcSceneStateList>

    fun getScenesForRooms(roomIdList: IntArray, sceneListRevstamp: Long): Single<RpcSceneList>

    fun getAllRoomSceneOrders(sceneOrderRevstamp: Long): Single<List<RpcSceneOrder>>

    fun getLightSceneLoadList(sceneId: Int): Single<IntArray>

    fun getShadeSceneShadeList(sceneId: Int): Single<IntArray>

    fun getSupportedRampTimes(): Single<LongArray>

    // Unlike getAllSceneStates, this has no default, so callers must always pass a revstamp with
    // the room list.
    fun getSceneStatesForRooms(roomIdList: IntArray, sceneStateRevstamp: Long): Single<RpcSceneStateList>

    fun getAllScenes(sceneListRevstamp: Long = 0): Single<RpcSceneList>

    fun recallScene(sceneId: Int, recallInstantly: Boolean): Completable

    fun setSceneVisibility(sceneId: Int, visibleInRooms: IntArray): Completable

    fun setLightSceneLoadList(sceneId: Int, loadIdList: IntArray): Completable

    fun setLightSceneRampTime(sceneId: Int, rampTime: Long): Completable

    fun setSceneName(sceneId: Int, name: String): Single<RpcSceneOperationResult>

    fun setCustomSceneIcon(sceneId: Int, customIconName: String): Completable

    fun setShadeSceneShadeList(sceneId: Int, shadeIdList: IntArray): Completable

    fun setSceneOrder(sceneOrder: RpcSceneOrder): Completable

    fun setSceneOrderingMode(roomId: Int, type: RpcSceneType, mode: RpcSceneOrderingMode): Completable

    fun toggleScene(sceneId: Int): Completable

    // A call with no argument passes 500; the list-changed setter below has the same default,
    // fixed here for all implementations.
    fun setSceneStateChangedMinimumTime(minimumTime: Int = 500): Completable

    fun setSceneListChangedMinimumTime(minimumTime: Int = 500): Completable

    companion object
    {
        const val INSTANCE_NAME = "IRpcScenes"
        // Joining compile-time constants yields a constant, so EVENT evaluates to
        // "IRpcScenes.Event".
        const val EVENT = INSTANCE_NAME + ".Event"

        const val COMMAND_CREATE_LIGHT_SCENE = "CreateLightScene"
        const val COMMAND_DELETE_SCENE = "DeleteScene"
        const val COMMAND_CREATE_SHADE_SCENE = "CreateShadeScene"
        const val COMMAND_IS_SCENE_USED = "IsSceneUsed"
        const val COMMAND_GET_ALL_SCENE_STATES = "GetAllSceneStates"
        const val COMMAND_GET_SCENES_FOR_ROOMS = "GetScenesForRooms"
        // The constant's name says ROOMS, but its value matches the method name
        // getAllRoomSceneOrders exactly.
        const val COMMAND_GET_ALL_ROOMS_SCENE_ORDERS = "GetAllRoomSceneOrders"
        const val COMMAND_GET_LIGHT_SCENE_LOAD_LIST = "GetLightSceneLoadList"
        const val COMMAND_GET_SHADE_SCENE_SHADE_LIST = "GetShadeSceneShadeList"
        const val COMMAND_GET_SUPPORTED_RAMP_TIMES = "GetSupportedRampTimes"
        const val COMMAND_GET_SCENE_STATES_FOR_ROOMS = "GetSceneStatesForRooms"
        const val COMMAND_GET_ALL_SCENES = "GetAllScenes"
        const val COMMAND_RECALL_SCENE = "RecallScene"
        const val COMMAND_SET_SCENE_VISIBILITY = "SetSceneVisibility"
        const val COMMAND_SET_LIGHT_SCENE_LOAD_LIST = "SetLightSceneLoadList"
        const val COMMAND_SET_LIGHT_SCENE_RAMP_TIME = "SetLightSceneRampTime"
        const val COMMAND_SET_SCENE_NAME = "SetSceneName"
        const val COMMAND_SET_CUSTOM_SCENE_ICON = "SetCustomSceneIcon"
        const val COMMAND_SET_SHADE_SCENE_SHADE_LIST = "SetShadeSceneShadeList"
        const val COMMAND_SET_SCENE_ORDER = "SetSceneOrder"
        const val COMMAND_SET_SCENE_ORDERING_MODE = "SetSceneOrderingMode"
        const val COMMAND_TOGGLE_SCENE = "ToggleScene"
        const val COMMAND_SET_SCENE_STATE_CHANGED_MINIMUM_TIME = "SetSceneStateChangedMinimumTime"
        const val COMMAND_SET_SCENE_LIST_CHANGED_MINIMUM_TIME = "SetSceneListChangedMinimumTime"

        // Event names sit apart from the COMMAND_ strings: one each for scene state changes, scene
        // list changes, order changes and errors.
        const val EVENT_SCENE_STATES_CHANGED = "SceneStatesChangedEvent"
        const val EVENT_SCENE_LIST_CHANGED = "SceneListChangedEvent"
        const val EVENT_SCENE_ORDER_CHANGED = "SceneOrderChangedEvent"
        const val EVENT_SCENE_ERROR = "SceneErrorEvent"
    }
}
