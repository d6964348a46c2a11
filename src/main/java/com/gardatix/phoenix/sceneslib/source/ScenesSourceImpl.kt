/*
 * Exposes scene data and scene commands as RxJava streams and Completables, with every call going
 * through the RPC scenes interface that the API version provider hands out. Each read stream
 * merges a fresh fetch with an EMPTY value sent whenever the data source is invalidated, drops
 * consecutive duplicates and is shared through shareReplayLatest. Pushed events from the
 * dispatcher, registered once in init, become list change events on three processors: one for
 * scenes, one for scene states and one for scene orders. Create, rename and delete calls turn the
 * RPC result into a domain result and fail with a translated SceneOperationException unless the
 * code is success.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.event.SceneListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.event.SceneOrderChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.event.SceneStatesChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcScene
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrder
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrderingMode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneType
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent.AddedOrUpdated
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent.Removed
import com.gardatix.phoenix.crestronwrapper.utils.createEventConsumer
import com.gardatix.phoenix.crestronwrapper.utils.createListObjectChangedEventConsumer
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import com.gardatix.phoenix.sceneslib.mapper.toSceneList
import com.gardatix.phoenix.sceneslib.mapper.toSceneOperationResult
import com.gardatix.phoenix.sceneslib.mapper.toSceneOrderList
import com.gardatix.phoenix.sceneslib.mapper.toScenes
import com.gardatix.phoenix.sceneslib.mapper.toSceneStateList
import com.gardatix.phoenix.sceneslib.mapper.toScenesOrder
import com.gardatix.phoenix.sceneslib.mapper.toSceneStates
import com.gardatix.phoenix.sceneslib.model.Scene
import com.gardatix.phoenix.sceneslib.model.SceneList
import com.gardatix.phoenix.sceneslib.model.SceneState
import com.gardatix.phoenix.sceneslib.model.SceneStateList
import com.gardatix.phoenix.sceneslib.model.v2.SceneOperationException
import com.gardatix.phoenix.sceneslib.model.v2.SceneOperationResult
import com.gardatix.phoenix.sceneslib.model.v2.SceneOperationResultCode
import com.gardatix.phoenix.sceneslib.model.v2.SceneOrder
import com.gardatix.phoenix.sceneslib.model.v2.SceneOrderList
import com.gardatix.phoenix.sceneslib.translations.ScenesTranslations
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

internal class ScenesSourceImpl(
        private val apiVersionProvider: ApiVersionProvider,
        private val dataSourceInvalidator: DataSourceInvalidator,
        eventDispatcher: EventDispatcher,
        internal val pyngReadyPublisher: PyngReadyPublisher,
        private val scenesTranslations: ScenesTranslations
) : ScenesSource {

    /**
     * PublishProcessor keeps no history, so a subscriber only sees scene list events sent after it
     * subscribes. Events are pushed into this private processor, while other code observes the
     * serialized view below.
     */
    private val sceneListChangedEventPublisher = PublishProcessor.create<ListObjectChangedEvent<Scene>>()
    internal val sceneListChangedEvent = sceneListChangedEventPublisher.serialize()

    /**
     * Gets state updates from consumeSceneStatesChangedEvent. It also gets removals from
     * publishStateChangedIfRemoved, which reuse the removed scene ids and revstamp.
     */
    private val sceneStateChangedEventPublisher = PublishProcessor.create<ListObjectChangedEvent<SceneState>>()
    internal val sceneStateChangedEvent = sceneStateChangedEventPublisher.serialize()

    /**
     * Fed only by consumeSceneOrderChangedEvent, where each pushed event becomes a single
     * AddedOrUpdated holding all the updated orders.
     */
    private val sceneOrderChangedEventPublisher = PublishProcessor.create<ListObjectChangedEvent<SceneOrder>>()
    internal val sceneOrderChangedEvent = sceneOrderChangedEventPublisher.serialize()

    // Invalidation of the data source resets the cached value before fresh data arrives
    private val scenes = Flowable.merge(
            dataSourceInvalidator.onDataSourceInvalidated()
                    .map { SceneList.EMPTY },
            apiVersionProvider.withRpcScenes(ScenesLambda(this))
    )
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Built the same way as scenes. An invalidation sends SceneStateList.EMPTY, and
     * distinctUntilChanged drops it when the previous value was already EMPTY. So two
     * invalidations in a row with no data between them reach subscribers as a single reset.
     */
    private val sceneStates = Flowable.merge(
            dataSourceInvalidator.onDataSourceInvalidated()
                    .map { SceneStateList.EMPTY },
            apiVersionProvider.withRpcScenes(SceneStatesQuery(this))
    )
            .distinctUntilChanged()
            .shareReplayLatest()

    init {
        // Each registration ties an event name under "IRpcScenes.Event" to a consumer. For the
        // scene list consumer, the lambdas given in order are the mapper from RPC scenes, then
        // selectors for the removed ids, the added or updated scenes and the revstamp taken from
        // the event args. The target is the scene list processor.
        eventDispatcher.register(
                createListObjectChangedEventConsumer<SceneListChangedEventArgs, RpcScene, Scene>(
                        "IRpcScenes.Event",
                        "SceneListChangedEvent",
                        sceneListChangedEventPublisher,
                        { toScenes(this) },
                        { removedSceneIds },
                        { addedOrUpdatedScenes },
                        { sceneListRevstamp }
                )
        )
        // State and order events are handed to consumeSceneStatesChangedEvent and
        // consumeSceneOrderChangedEvent below, which are internal and can also be called directly.
        eventDispatcher.register(
                createEventConsumer<SceneStatesChangedEventArgs>(
                        "IRpcScenes.Event",
                        "SceneStatesChangedEvent"
                ) { consumeSceneStatesChangedEvent(it) }
        )
        eventDispatcher.register(
                createEventConsumer<SceneOrderChangedEventArgs>(
                        "IRpcScenes.Event",
                        "SceneOrderChangedEvent"
                ) { consumeSceneOrderChangedEvent(it) }
        )
    }

    /**
     * Returns the one stream built at construction, so every caller gets the same stream instance
     * instead of starting a new query.
     */
    override fun scenes(revstamp: Long) = scenes

    override fun sceneStates() = sceneStates

    /**
     * One-shot queries: each call goes through withRpcScenes and turns the RPC result into a
     * Flowable, with no invalidation reset, no distinct filter and no sharing.
     */
    override fun isSceneUsed(sceneId: Int): Flowable<Boolean> =
            apiVersionProvider.withRpcScenes<Boolean> { iRpcScenes -> iRpcScenes.isSceneUsed(sceneId).toFlowable() }

    override fun supportedRampTimes(): Flowable<LongArray> =
            apiVersionProvider.withRpcScenes<LongArray> { iRpcScenes -> iRpcScenes.getSupportedRampTimes().toFlowable() }

    override fun lightSceneLoadList(sceneId: Int): Flowable<IntArray> =
            apiVersionProvider.withRpcScenes<IntArray> { iRpcScenes -> iRpcScenes.getLightSceneLoadList(sceneId).toFlowable() }

    override fun shadeSceneShadeList(sceneId: Int): Flowable<IntArray> =
            apiVersionProvider.withRpcScenes<IntArray> { iRpcScenes -> iRpcScenes.getShadeSceneShadeList(sceneId).toFlowable() }

    /**
     * Plain commands hand back the RPC Completable as it is, so any RPC error reaches the caller
     * unchanged. The create, rename and delete calls handle errors differently.
     */
    override fun recallScene(sceneId: Int, recallInstantly: Boolean): Completable =
            apiVersionProvider.withRpcScenes { iRpcScenes -> iRpcScenes.recallScene(sceneId, recallInstantly) }


    override fun toggleScene(sceneId: Int): Completable =
            apiVersionProvider.withRpcScenes { iRpcScenes -> iRpcScenes.toggleScene(sceneId) }


    /**
     * Unlike scenes, each call builds a new merged stream for its room ids and revstamp. Two calls
     * with the same arguments therefore do not share one fetch or one cached value.
     */
    override fun scenesForRooms(roomIdList: IntArray, sceneListRevstamp: Long) =
            Flowable.merge(
                    dataSourceInvalidator.onDataSourceInvalidated()
                            .map { SceneList.EMPTY },
                    apiVersionProvider.withRpcScenes<SceneList> { iRpcScenes ->
                        iRpcScenes.getScenesForRooms(roomIdList, sceneListRevstamp)
                                .map { toSceneList(it) }
                                .toFlowable()
                    }
            )
                    .distinctUntilChanged()
                    .shareReplayLatest()


    /**
     * Built the same way as scenesForRooms, with SceneStateList.EMPTY as the reset value and
     * toSceneStateList as the mapper.
     */
    override fun sceneStatesForRooms(
            roomIdList: IntArray,
            sceneStateRevstamp: Long
    ): Flowable<SceneStateList> =
            Flowable.merge(
                    dataSourceInvalidator.onDataSourceInvalidated()
                            .map { SceneStateList.EMPTY },
                    apiVersionProvider.withRpcScenes<SceneStateList> { iRpcScenes ->
                        iRpcScenes.getSceneStatesForRooms(roomIdList, sceneStateRevstamp)
                                .map { toSceneStateList(it) }
                                .toFlowable()
                    }
            )
                    .distinctUntilChanged()
                    .shareReplayLatest()


    /**
     * A failed RPC is replaced by SCENE_OPERATION_ERROR before mapping. Both transport errors and
     * returned error codes therefore pass through validateSceneOperationResult and end as a
     * SceneOperationException with a translated message, not as the raw RPC error.
     */
    override fun createLightScene(
            name: String,
            customIconName: String,
            roomId: Int,
            loadIdList: IntArray,
            visibleInRooms: IntArray,
            rampTime: Long
    ) =
            apiVersionProvider.withRpcScenes { iRpcScenes ->
                iRpcScenes.createLightScene(
                        name,
                        customIconName,
                        roomId,
                        loadIdList,
                        visibleInRooms,
                        rampTime
                )
                        .onErrorReturn { RpcSceneOperationResult.SCENE_OPERATION_ERROR }
                        .map(::toSceneOperationResult)
                        .flatMapCompletable(::validateSceneOperationResult)
            }


    /**
     * Same result handling as createLightScene. The only difference is a shade id list in place of
     * load ids and ramp time.
     */
    override fun createShadeScene(
            name: String,
            customIconName: String,
            roomId: Int,
            shadeIdList: IntArray,
            visibleInRooms: IntArray
    ) =
            apiVersionProvider.withRpcScenes { iRpcScenes ->
                iRpcScenes.createShadeScene(
                        name,
                        customIconName,
                        roomId,
                        shadeIdList,
                        visibleInRooms
                )
                        .onErrorReturn { RpcSceneOperationResult.SCENE_OPERATION_ERROR }
                        .map(::toSceneOperationResult)
                        .flatMapCompletable(::validateSceneOperationResult)
            }


    override fun setSceneVisibility(sceneId: Int, visibleInRooms: IntArray): Completable =
            apiVersionProvider.withRpcScenes { iRpcScenes -> iRpcScenes.setSceneVisibility(sceneId, visibleInRooms) }


    /**
     * Rename failures, whether thrown by the RPC or returned as a code, come back as a
     * SceneOperationException through the same substitute, map and validate chain.
     */
    override fun setSceneName(sceneId: Int, name: String) =
            apiVersionProvider.withRpcScenes { iRpcScenes ->
                iRpcScenes.setSceneName(sceneId, name)
                        .onErrorReturn { RpcSceneOperationResult.SCENE_OPERATION_ERROR }
                        .map(::toSceneOperationResult)
                        .flatMapCompletable(::validateSceneOperationResult)
            }


    override fun setCustomSceneIcon(sceneId: Int, customIconName: String): Completable =
            apiVersionProvider.withRpcScenes { iRpcScenes -> iRpcScenes.setCustomSceneIcon(sceneId, customIconName) }


    /**
     * Delete uses the same chain, so a failed RPC and a non-success code both surface to the
     * caller as a SceneOperationException.
     */
    override fun deleteScene(sceneId: Int) =
            apiVersionProvider.withRpcScenes { iRpcScenes ->
                iRpcScenes.deleteScene(sceneId)
                        .onErrorReturn { RpcSceneOperationResult.SCENE_OPERATION_ERROR }
                        .map(::toSceneOperationResult)
                        .flatMapCompletable(::validateSceneOperationResult)
            }

    override fun setSceneOrderingMode(
            roomId: Int,
            type: RpcSceneType,
            mode: RpcSceneOrderingMode
    ): Completable =
            apiVersionProvider.withRpcScenes { iRpcScenes -> iRpcScenes.setSceneOrderingMode(roomId, type, mode) }

    override fun setSceneOrder(sceneOrder: RpcSceneOrder): Completable =
            apiVersionProvider.withRpcScenes { iRpcScenes -> iRpcScenes.setSceneOrder(sceneOrder) }


    /**
     * The requested revstamp goes both to the RPC call and to toSceneOrderList along with the RPC
     * result. Invalidation resets to SceneOrderList.EMPTY.
     */
    override fun getAllRoomSceneOrders(sceneOrderRevstamp: Long): Flowable<SceneOrderList> =
            Flowable.merge(
                    dataSourceInvalidator.onDataSourceInvalidated()
                            .map { SceneOrderList.EMPTY },
                    apiVersionProvider.withRpcScenes<SceneOrderList> { iRpcScenes ->
                        iRpcScenes.getAllRoomSceneOrders(sceneOrderRevstamp)
                                .map { toSceneOrderList(it, sceneOrderRevstamp) }
                                .toFlowable()
                    }
            )
                    .distinctUntilChanged()
                    .shareReplayLatest()


    override fun setLightSceneLoadList(sceneId: Int, loadIdList: IntArray): Completable =
            apiVersionProvider.withRpcScenes { iRpcScenes -> iRpcScenes.setLightSceneLoadList(sceneId, loadIdList) }


    override fun setLightSceneRampTime(sceneId: Int, rampTime: Long): Completable =
            apiVersionProvider.withRpcScenes { iRpcScenes -> iRpcScenes.setLightSceneRampTime(sceneId, rampTime) }


    override fun setShadeSceneShadeList(sceneId: Int, shadeIdList: IntArray): Completable =
            apiVersionProvider.withRpcScenes { iRpcScenes -> iRpcScenes.setShadeSceneShadeList(sceneId, shadeIdList) }


    /**
     * Only Removed scene events are forwarded, and AddedOrUpdated events do nothing here. The
     * removed ids and revstamp are reused unchanged, so the state stream gets one removal for each
     * scene removal passed in.
     */
    internal fun publishStateChangedIfRemoved(event: ListObjectChangedEvent<Scene>) {
        if (event is Removed<*>) {
            sceneStateChangedEventPublisher.onNext(
                    Removed(event.removedIds, event.revstamp)
            )
        }
    }

    /**
     * A null sceneStates list is turned into an empty list, so an event with no states still
     * publishes an AddedOrUpdated that carries the new state revstamp.
     */
    internal fun consumeSceneStatesChangedEvent(params: SceneStatesChangedEventArgs) {
        sceneStateChangedEventPublisher.onNext(
                AddedOrUpdated(
                        toSceneStates(params.rpcSceneStateList.sceneStates.orEmpty()),
                        params.rpcSceneStateList.stateRevstamp
                )
        )
    }


    /**
     * A null updatedSceneOrder becomes an empty list, so the order revstamp is still published
     * even when no orders changed.
     */
    internal fun consumeSceneOrderChangedEvent(params: SceneOrderChangedEventArgs) {
        sceneOrderChangedEventPublisher.onNext(
                AddedOrUpdated(
                        toScenesOrder(params.updatedSceneOrder.orEmpty()),
                        params.sceneOrderRevstamp
                )
        )
    }

    /**
     * Turns a domain result into a Completable for the flatMapCompletable steps above. For
     * example, errorCode SUCCESS completes at once. Any other code, including whatever
     * toSceneOperationResult makes of the substituted SCENE_OPERATION_ERROR, gives an error
     * holding that code and the message scenesTranslations returns for it.
     */
    internal fun validateSceneOperationResult(sceneOperationResult: SceneOperationResult) =
            when (sceneOperationResult.errorCode) {
                SceneOperationResultCode.SUCCESS -> Completable.complete()
                else -> Completable.error(
                        SceneOperationException(
                                sceneOperationResult.errorCode,
                                scenesTranslations.sceneOperationResultMessage(
                                        sceneOperationResult.errorCode
                                )
                        )
                )
            }
}
