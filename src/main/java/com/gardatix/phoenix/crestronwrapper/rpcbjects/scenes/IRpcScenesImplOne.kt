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

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Implements IRpcScenes through the command factory: calls with a reply become a Single that
 * parses the result, calls without one become a Completable.
 */
class IRpcScenesImplOne constructor(
    private val pyngCommandFactory: PyngCommandFactory
) : IRpcScenes {

    /**
     * Get a list of all scenes.
     *
     * @param sceneListRevstamp The revision stamp of the scene list the caller has.
     *
     * Single: The scene list parsed from the response.
     */
    override fun getAllScenes(sceneListRevstamp: Long): Single<RpcSceneList> {
        // A query emits one parsed result. The two strings name the remote interface and method,
        // and SceneParams carries only the revstamp, leaving every other field null.
        return pyngCommandFactory.createQuery(
            "IRpcScenes",
            "GetAllScenes",
            SceneParams(sceneListRevstamp = sceneListRevstamp),
            { emitter: SingleEmitter<RpcSceneList>, commandId: Int ->
                object : ResponseConsumer<RpcSceneList>(commandId, RpcSceneList::class.java, MoshiProvider.get()) {
                    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcSceneList?) {
                        // The error check comes first, so the parsed body is never read for a
                        // failed reply, even if one is present.
                        if (rpcResponse.hasError()) {
                            // tryOnError drops the error when the subscriber has already disposed,
                            // instead of passing it to the global RxJava error handler.
                            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        } else {
                            // A Single cannot succeed with null, so a success reply without a
                            // parsed body is turned into a NullPointerException here. The body is
                            // of the class passed to the consumer above, which parsed the reply
                            // into it.
                            emitter.onSuccess(response ?: throw NullPointerException())
                        }
                    }
                }
            }
        )
    }

    /**
     * Get a list of all scene states.
     *
     * @param sceneStateRevstamp The revision stamp of the scene state list the caller has.
     *
     * Single: The scene state list parsed from the response.
     */
    override fun getAllSceneStates(sceneStateRevstamp: Long): Single<RpcSceneStateList> {
        // Only sceneStateRevstamp is set; sceneListRevstamp stays null, so the two revstamps are
        // never sent together.
        return pyngCommandFactory.createQuery(
            "IRpcScenes",
            "GetAllSceneStates",
            SceneParams(sceneStateRevstamp = sceneStateRevstamp),
            { emitter: SingleEmitter<RpcSceneStateList>, commandId: Int ->
                object : ResponseConsumer<RpcSceneStateList>(commandId, RpcSceneStateList::class.java, MoshiProvider.get()) {
                    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcSceneStateList?) {
                        if (rpcResponse.hasError()) {
                            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        } else {
                            // Same null rule as in getAllScenes, with RpcSceneStateList
                            // as the parsed class.
                            emitter.onSuccess(response ?: throw NullPointerException())
                        }
                    }
                }
            }
        )
    }

    /**
     * Recall scene.
     *
     * @param sceneId  ID of the scene to be recalled.
     * @param recallInstantly  Whether the scene is recalled instantly.
     *
     * @return Completable
     */
    override fun recallScene(sceneId: Int, recallInstantly: Boolean): Completable {
        // A command completes without a result body. Both arguments travel in one SceneParams
        // instance.
        return pyngCommandFactory.createCommand(
            "IRpcScenes",
            "RecallScene",
            SceneParams(
                sceneId = sceneId,
                recallInstantly = recallInstantly
            )
        )
    }

    /**
     * Toggles the scene with the provided scene ID.
     *
     * @param sceneId  ID of the scene to be toggled.
     *
     * @return Completable
     */
    override fun toggleScene(sceneId: Int): Completable {
        return pyngCommandFactory.createCommand(
            "IRpcScenes",
            "ToggleScene",
            SceneParams(sceneId = sceneId)
        )
    }

    /**
     * Set the delay for Scene List Changed events.
     *
     * @param minimumTime  Minimum time which the system has to wait before sending SceneListChanged event.
     *
     * @return Completable
     */
    override fun setSceneListChangedMinimumTime(minimumTime: Int): Completable {
        // minimumTime is forwarded as given, with no range check in this class; zero or negative
        // values reach the remote side unchanged.
        return pyngCommandFactory.createCommand(
            "IRpcScenes",
            "SetSceneListChangedMinimumTime",
            SceneParams(minimumTime = minimumTime)
        )
    }

    /**
     *  Set the delay for Scene State Changed events.
     *
     * @param minimumTime Minimum time which the system has to wait before sending SceneStateChanged event.
     * @return Completable
     */
    override fun setSceneStateChangedMinimumTime(minimumTime: Int): Completable {
        return pyngCommandFactory.createCommand(
            "IRpcScenes",
            "SetSceneStateChangedMinimumTime",
            SceneParams(
                minimumTime = minimumTime
            )
        )
    }

    override fun getScenesForRooms(roomIdList: IntArray, sceneListRevstamp: Long): Single<RpcSceneList> {
        return Single.never()
    }

    override fun getSceneStatesForRooms(roomIdList: IntArray, sceneStateRevstamp: Long): Single<RpcSceneStateList> {
        return Single.never()
    }

    override fun isSceneUsed(sceneId: Int): Single<Boolean> {
        return Single.never()
    }

    override fun getSupportedRampTimes(): Single<LongArray> {
        return Single.never()
    }

    override fun getLightSceneLoadList(sceneId: Int): Single<IntArray> {
        return Single.never()
    }

    override fun getShadeSceneShadeList(sceneId: Int): Single<IntArray> {
        return Single.never()
    }

    override fun createLightScene(
        name: String,
        customIconName: String,
        roomId: Int,
        loadIdList: IntArray,
        visibleInRooms: IntArray,
        rampTime: Long
    ): Single<RpcSceneOperationResult> {
        return Single.never()
    }

    override fun createShadeScene(
        name: String,
        customIconName: String,
        roomId: Int,
        shadeIdList: IntArray,
        visibleInRooms: IntArray
    ): Single<RpcSceneOperationResult> {
        return Single.never()
    }

    override fun setSceneVisibility(sceneId: Int, visibleInRooms: IntArray): Completable {
        return Completable.never()
    }

    override fun setSceneName(sceneId: Int, name: String): Single<RpcSceneOperationResult> {
        return Single.never()
    }

    override fun setCustomSceneIcon(sceneId: Int, customIconName: String): Completable {
        return Completable.never()
    }

    override fun setLightSceneLoadList(sceneId: Int, loadIdList: IntArray): Completable {
        return Completable.never()
    }

    override fun setShadeSceneShadeList(sceneId: Int, shadeIdList: IntArray): Completable {
        return Completable.never()
    }

    override fun setLightSceneRampTime(sceneId: Int, rampTime: Long): Completable {
        return Completable.never()
    }

    override fun deleteScene(sceneId: Int): Single<RpcSceneOperationResult> {
        return Single.never()
    }

    override fun setSceneOrderingMode(roomId: Int,  type: RpcSceneType,  mode: RpcSceneOrderingMode): Completable {
        return Completable.never()
    }

    override fun setSceneOrder(sceneOrder: RpcSceneOrder): Completable {
        return Completable.never()
    }

    override fun getAllRoomSceneOrders(sceneOrderRevstamp: Long): Single<List<RpcSceneOrder>> {
        return Single.never()
    }
}
