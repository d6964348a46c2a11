/*
 * Turns each scene RPC call into a request to the "IRpcScenes" instance through
 * pyngCommandFactory, sending the method name and a SceneParams payload. Calls that return data go
 * through createQuery with a consumer from createResponseConsumer, which parses the reply with the
 * Moshi instance from MoshiProvider and either succeeds the Single or fails it with RpcException.
 * Calls with no result go through createCommand, return a Completable and parse no reply body. Any
 * IRpcScenes member not overridden here is forwarded by Kotlin delegation to the IRpcScenesImplOne
 * passed to the constructor.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrder
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrderingMode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneType

import com.google.gson.reflect.TypeToken

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.lang.reflect.Type

/**
 * Builds a consumer that emits the parsed response, or an [RpcException] when the response carries an error.
 */
private inline fun <reified T> createResponseConsumer(responseType: Type = T::class.java): (SingleEmitter<T>, Int) -> ResponseConsumer<T> =
        { emitter, commandId ->
            object : ResponseConsumer<T>(commandId, responseType, MoshiProvider.get()) {
                // The error flag is checked before the parsed value is used, so an error reply
                // never reaches onSuccess. If a reply has no error but parsing gave null, the !!
                // throws a NullPointerException inside handle instead of emitting a value.
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: T?) {
                    if (rpcResponse.hasError()) {
                        // tryOnError does nothing if the subscriber has already disposed, so a
                        // late error reply is not routed to RxJava's global error handler. The
                        // error JSON text becomes the exception message.
                        emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    } else {
                        emitter.onSuccess(response!!)
                    }
                }
            }
        }

/**
 * Overrides the scene calls listed below with RPC requests and leaves every other IRpcScenes
 * member to the delegate. Only pyngCommandFactory is kept as a field; the delegate is captured by
 * the `by` clause.
 */
internal class IRpcScenesImplTwo(
        iRpcScenesImplOneOne: IRpcScenesImplOne,
        private val pyngCommandFactory: PyngCommandFactory) : IRpcScenes by iRpcScenesImplOneOne {

    /**
     * Only the named SceneParams fields are supplied; the others take whatever defaults
     * SceneParams declares. The revstamp goes to the server along with the room ids.
     */
    override fun getScenesForRooms(roomIdList: IntArray, sceneListRevstamp: Long): Single<RpcSceneList> = pyngCommandFactory
            .createQuery(
                    "IRpcScenes",
                    "GetScenesForRooms",
                    SceneParams(
                            roomIdList = roomIdList,
                            sceneListRevstamp = sceneListRevstamp),
                    createResponseConsumer<RpcSceneList>())

    /**
     * Same shape as getScenesForRooms, but it sends the state revstamp and parses the reply as
     * RpcSceneStateList.
     */
    override fun getSceneStatesForRooms(roomIdList: IntArray, sceneStateRevstamp: Long): Single<RpcSceneStateList> = pyngCommandFactory
            .createQuery(
                    "IRpcScenes",
                    "GetSceneStatesForRooms",
                    SceneParams(
                            roomIdList = roomIdList,
                            sceneStateRevstamp = sceneStateRevstamp),
                    createResponseConsumer<RpcSceneStateList>())

    /**
     * The reply is parsed straight into a Boolean, so T::class.java passes the Boolean class as
     * the response type.
     */
    override fun isSceneUsed(sceneId: Int): Single<Boolean> = pyngCommandFactory
            .createQuery(
                    "IRpcScenes",
                    "IsSceneUsed",
                    SceneParams(sceneId = sceneId),
                    createResponseConsumer<Boolean>())

    /**
     * No parameter object is sent, so null is passed where the other queries pass a SceneParams.
     */
    override fun getSupportedRampTimes(): Single<LongArray> = pyngCommandFactory
            .createQuery(
                    "IRpcScenes",
                    "GetSupportedRampTimes",
                    null,
                    createResponseConsumer<LongArray>())

    /**
     * The reply is parsed as an IntArray of load ids for the given scene.
     */
    override fun getLightSceneLoadList(sceneId: Int): Single<IntArray> = pyngCommandFactory
            .createQuery(
                    "IRpcScenes",
                    "GetLightSceneLoadList",
                    SceneParams(sceneId = sceneId),
                    createResponseConsumer<IntArray>())

    override fun getShadeSceneShadeList(sceneId: Int): Single<IntArray> = pyngCommandFactory
            .createQuery(
                    "IRpcScenes",
                    "GetShadeSceneShadeList",
                    SceneParams(sceneId = sceneId),
                    createResponseConsumer<IntArray>())

    /**
     * Creates a scene from the given loads and ramp time and returns the server's
     * RpcSceneOperationResult rather than completing silently.
     */
    override fun createLightScene(name: String, customIconName: String, roomId: Int, loadIdList: IntArray, visibleInRooms: IntArray, rampTime: Long): Single<RpcSceneOperationResult> =
            pyngCommandFactory.createQuery(
                    "IRpcScenes",
                    "CreateLightScene",
                    SceneParams(
                            name = name,
                            customIconName = customIconName,
                            roomId = roomId,
                            loadIdList = loadIdList,
                            visibleInRooms = visibleInRooms,
                            rampTime = rampTime),
                    createResponseConsumer<RpcSceneOperationResult>())

    /**
     * Same as createLightScene but sends shadeIdList and no rampTime.
     */
    override fun createShadeScene(name: String, customIconName: String, roomId: Int, shadeIdList: IntArray, visibleInRooms: IntArray): Single<RpcSceneOperationResult> =
            pyngCommandFactory.createQuery(
                    "IRpcScenes",
                    "CreateShadeScene",
                    SceneParams(
                            name = name,
                            customIconName = customIconName,
                            roomId = roomId,
                            shadeIdList = shadeIdList,
                            visibleInRooms = visibleInRooms),
                    createResponseConsumer<RpcSceneOperationResult>())

    /**
     * As a command, this completes or fails without passing any reply body to the caller.
     */
    override fun setSceneVisibility(sceneId: Int, visibleInRooms: IntArray): Completable = pyngCommandFactory.createCommand(
            instanceName = "IRpcScenes",
            methodName = "SetSceneVisibility",
            params = SceneParams(
                    sceneId = sceneId,
                    visibleInRooms = visibleInRooms
            ))

    /**
     * Unlike setCustomSceneIcon, renaming is a query, so the caller gets an
     * RpcSceneOperationResult.
     */
    override fun setSceneName(sceneId: Int, name: String): Single<RpcSceneOperationResult> =
            pyngCommandFactory.createQuery(
                    "IRpcScenes",
                    "SetSceneName",
                    SceneParams(
                            sceneId = sceneId,
                            name = name),
                    createResponseConsumer<RpcSceneOperationResult>())

    override fun setCustomSceneIcon(sceneId: Int, customIconName: String): Completable = pyngCommandFactory.createCommand(
            instanceName = "IRpcScenes",
            methodName = "SetCustomSceneIcon",
            params = SceneParams(
                    sceneId = sceneId,
                    customIconName = customIconName))

    /**
     * Deletion is also a query and yields an RpcSceneOperationResult.
     */
    override fun deleteScene(sceneId: Int): Single<RpcSceneOperationResult> = pyngCommandFactory.createQuery(
            "IRpcScenes",
            "DeleteScene",
            SceneParams(sceneId = sceneId),
            createResponseConsumer<RpcSceneOperationResult>())

    /**
     * Both the scene type and the ordering mode are sent together with the room id, so one call
     * sets the mode for that room and type.
     */
    override fun setSceneOrderingMode(roomId: Int, type: RpcSceneType, mode: RpcSceneOrderingMode): Completable = pyngCommandFactory.createCommand(
            instanceName = "IRpcScenes",
            methodName = "SetSceneOrderingMode",
            params = SceneParams(
                    roomId = roomId,
                    type = type,
                    mode = mode))

    /**
     * The whole RpcSceneOrder object is sent as one parameter.
     */
    override fun setSceneOrder(sceneOrder: RpcSceneOrder): Completable = pyngCommandFactory.createCommand(
            instanceName = "IRpcScenes",
            methodName = "SetSceneOrder",
            params = SceneParams(sceneOrder = sceneOrder))

    /**
     * The response type is passed explicitly because the default T::class.java would be the raw
     * List class and lose the RpcSceneOrder element type; the anonymous TypeToken subclass keeps
     * the full generic type for parsing.
     */
    override fun getAllRoomSceneOrders(sceneOrderRevstamp: Long): Single<List<RpcSceneOrder>> = pyngCommandFactory
            .createQuery(
                    "IRpcScenes",
                    "GetAllRoomSceneOrders",
                    SceneParams(sceneOrderRevstamp = sceneOrderRevstamp),
                    createResponseConsumer<List<RpcSceneOrder>>(object : TypeToken<List<RpcSceneOrder>>() {}.type))

    /**
     * Sends the scene's new load id list as a command with no result.
     */
    override fun setLightSceneLoadList(sceneId: Int, loadIdList: IntArray): Completable = pyngCommandFactory.createCommand(
            instanceName = "IRpcScenes",
            methodName = "SetLightSceneLoadList",
            params = SceneParams(
                    sceneId = sceneId,
                    loadIdList = loadIdList))

    /**
     * Sends the new ramp time as a command; any value is sent as given, and no check against
     * getSupportedRampTimes happens here.
     */
    override fun setLightSceneRampTime(sceneId: Int, rampTime: Long): Completable = pyngCommandFactory.createCommand(
            instanceName = "IRpcScenes",
            methodName = "SetLightSceneRampTime",
            params = SceneParams(
                    sceneId = sceneId,
                    rampTime = rampTime))

    /**
     * The shade counterpart of setLightSceneLoadList, sending shadeIdList for the scene.
     */
    override fun setShadeSceneShadeList(sceneId: Int, shadeIdList: IntArray): Completable = pyngCommandFactory.createCommand(
            instanceName = "IRpcScenes",
            methodName = "SetShadeSceneShadeList",
            params = SceneParams(
                    sceneId = sceneId,
                    shadeIdList = shadeIdList))
}
