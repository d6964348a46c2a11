/*
 * Keeps a live camera list by loading the full list once from the RPC cameras service, then
 * folding change deltas into it. The init block registers a consumer for CameraListChangedEvent
 * that splits each event into Removed and AddedOrUpdated deltas and publishes them on a processor.
 * The cameras stream scans those deltas onto the initial list and drops cached snapshots of
 * removed ids. It also emits an empty list whenever the data source is invalidated. Commands and
 * the minimum-time setting are forwarded directly to the RPC service.
 */
package com.gardatix.phoenix.cameraslib.source

import com.gardatix.phoenix.cameraslib.mapper.toCamera
import com.gardatix.phoenix.cameraslib.mapper.toCameraList
import com.gardatix.phoenix.cameraslib.mapper.toRpcCameraCommand
import com.gardatix.phoenix.cameraslib.mapper.toRpcCommandTriggerType
import com.gardatix.phoenix.cameraslib.model.Camera
import com.gardatix.phoenix.cameraslib.model.CameraCommand
import com.gardatix.phoenix.cameraslib.model.CameraCommandTriggerType
import com.gardatix.phoenix.cameraslib.model.CameraList
import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.event.CameraListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class CamerasSourceImpl(
        private val apiVersionProvider: ApiVersionProvider,
        val snapshotCache: SnapshotCache,
        dataSourceInvalidator: DataSourceInvalidator,
        eventDispatcher: EventDispatcher,
        pyngReadyPublisher: PyngReadyPublisher
) : CamerasSource {

    /**
     * A PublishProcessor keeps no backlog, so deltas published while nothing is subscribed are
     * lost; the scan starts from the list fetched by getAllCameras instead.
     */
    private val cameraListChangedEventPublisher = PublishProcessor.create<ListObjectChangedEvent<Camera>>()
    /**
     * serialize() makes onNext calls from concurrent threads reach subscribers one at a time.
     */
    val cameraListChangedEvent = cameraListChangedEventPublisher.serialize()

    /**
     * Merges two branches: invalidation resets subscribers to CameraList.EMPTY, and the RPC branch
     * emits the fetched list and then one list per delta. Its fetch-and-scan chain is wrapped with
     * resubscribeWhen on the pyng-ready signal. distinctUntilChanged drops a list that equals the
     * one before it, and the result is shared through shareReplayLatest.
     */
    private val cameras =
            Flowable.merge(
                    dataSourceInvalidator
                            .onDataSourceInvalidated()
                            .map { CameraList.EMPTY },

                    apiVersionProvider
                            .withRpcCameras<CameraList> { rpcCameras ->
                                rpcCameras.getAllCameras()
                                        .map { cameraJson ->
                                            cameraJson.toCameraList()
                                        }
                                        .flatMapPublisher { initialState ->
                                            cameraListChangedEvent
                                                    .doOnNext { changedEvent ->
                                                        if (changedEvent is ListObjectChangedEvent.Removed) {
                                                            // This runs in doOnNext before scan, so a snapshot
                                                            // is removed for every listed id, even an id that is
                                                            // not in the current list.
                                                            changedEvent.removedIds.forEach { removedId ->
                                                                snapshotCache.removeSnapshot(removedId)
                                                            }
                                                        }
                                                    }
                                                    .scan(initialState, { currentState, changedEvent ->
                                                        when (changedEvent) {
                                                            is ListObjectChangedEvent.AddedOrUpdated -> CameraList(
                                                                    cameras = currentState.cameras
                                                                            .associateBy(keySelector = { it.id })
                                                                            .toMutableMap()
                                                                            .apply {
                                                                                // putAll overwrites entries with the same id and
                                                                                // appends new ids, because the map keeps insertion
                                                                                // order. For example, [1:A, 2:B] plus [2:B', 3:C]
                                                                                // gives [A, B', C]. If the event repeats an id, the
                                                                                // last camera with that id wins.
                                                                                putAll(changedEvent.addedOrUpdated.associateBy { it.id })
                                                                            }
                                                                            .values
                                                                            .toList(),
                                                                    revstamp = changedEvent.revstamp)
                                                            is ListObjectChangedEvent.Removed -> CameraList(
                                                                    cameras = currentState.cameras.filterNot { changedEvent.removedIds.contains(it.id) },
                                                                    revstamp = changedEvent.revstamp)
                                                        }
                                                    })
                                        }
                                        .resubscribeWhen(pyngReadyPublisher.isPyngReady())
                            }
            )
                    .distinctUntilChanged()
                    .shareReplayLatest()

    /**
     * Registration happens in the constructor, so events can arrive before anything subscribes to
     * cameras; those events are dropped by the processor.
     */
    init {
        eventDispatcher.register(object : EventConsumer<Any?>(
                "IRpcCameras.Event",
                "CameraListChangedEvent",
                CameraListChangedEventArgs::class.java,
                MoshiProvider.get()
        ) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) {
                // params is deserialized by the consumer into the CameraListChangedEventArgs class
                // passed above.
                val args = params as CameraListChangedEventArgs

                // first process removed cameras
                val removedCameraIds = args.removedCameraIds
                // Removals are published before additions, and both carry the same revstamp. For
                // example, removed [5] plus added [5] leaves camera 5 present. A null or empty
                // list publishes nothing, so an event with both lists empty does not advance the
                // revstamp.
                if (removedCameraIds != null && removedCameraIds.isNotEmpty()) {
                    cameraListChangedEventPublisher.onNext(ListObjectChangedEvent.Removed(
                            removedIds = removedCameraIds,
                            revstamp = args.revstamp))
                }

                // then process added/updated cameras
                val addedOrUpdatedCameras = args.addedOrUpdatedCameras
                // Each RPC camera is mapped to the model with toCamera before it is published.
                if (!addedOrUpdatedCameras.isNullOrEmpty()) {
                    cameraListChangedEventPublisher.onNext(ListObjectChangedEvent.AddedOrUpdated(
                            addedOrUpdated = addedOrUpdatedCameras
                                    .map { addedOrUpdatedCamera ->
                                        addedOrUpdatedCamera.toCamera()
                                    },
                            revstamp = args.revstamp))
                }
            }
        })
    }

    /**
     * Every call returns the same cameras Flowable instance, so all callers share one upstream.
     */
    override fun cameras(revstamp: Long): Flowable<CameraList> = cameras

    /**
     * The minimum time is passed to the RPC service resolved by withRpcCameras without change.
     */
    override fun setCameraListChangedMinimumTime(minimumTime: Int): Completable =
            apiVersionProvider.withRpcCameras { rpcCameras ->
                rpcCameras.setCameraListChangedMinimumTime(minimumTime)
            }

    /**
     * The command and trigger type are converted to their RPC forms with the mapper extensions
     * before sending.
     */
    override fun sendCommand(cameraId: Int, cameraCommand: CameraCommand, triggerType: CameraCommandTriggerType): Completable =
            apiVersionProvider.withRpcCameras { rpcCameras ->
                rpcCameras.sendCommand(cameraId, cameraCommand.toRpcCameraCommand(), triggerType.toRpcCommandTriggerType())
            }

}
