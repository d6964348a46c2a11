/*
 * Keeps a live image list from the image store service and exposes single-call wrappers for
 * reading, writing and deleting images. The list is fetched once when the pyng connection reports
 * ready, and list-change events from the dispatcher are then folded into it. Event arguments are
 * turned into Removed and AddedOrUpdated events, pushed into a shared processor, and applied by
 * scan to the last known list. Each resulting list is tagged with the pyng UUID. A data-source
 * invalidation resets the list to ImageList.EMPTY.
 */
package com.gardatix.phoenix.imagestorelib.source

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.event.ImageListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model.RpcImageList
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.imagestorelib.mapper.toImageList
import com.gardatix.phoenix.imagestorelib.mapper.toImages
import com.gardatix.phoenix.imagestorelib.mapper.toRpcImageFormatType
import com.gardatix.phoenix.imagestorelib.model.ImageFormatType
import com.gardatix.phoenix.imagestorelib.model.ImageList
import com.gardatix.phoenix.imagestorelib.model.ImageMetadata
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor

class ImageStoreSourceImpl(
    private val apiVersionProvider: ApiVersionProvider,
    dataSourceInvalidator: DataSourceInvalidator,
    eventDispatcher: EventDispatcher,
    pyngReadyPublisher: PyngReadyPublisher
) : ImageStoreSource {

    /**
     * Fed only by the registered event consumer in init; a PublishProcessor replays nothing, so
     * only subscribers already present see an event.
     */
    private val imageListChangedEventPublisher: PublishProcessor<ListObjectChangedEvent<ImageMetadata>> =
        PublishProcessor.create()

    /**
     * handle() pushes events while holding the publisher's lock, so they reach subscribers one at
     * a time, even when handle() runs on different threads.
     */
    internal val imageListChangedEvent: Flowable<ListObjectChangedEvent<ImageMetadata>> =
        imageListChangedEventPublisher.serialize()

    /**
     * Merges invalidation resets with the live list, and distinctUntilChanged drops a list equal
     * to the one just emitted, such as a second EMPTY in a row.
     */
    private val imageList: Flowable<ImageList> = Flowable.merge(
        dataSourceInvalidator.onDataSourceInvalidated().map { ImageList.EMPTY },
        apiVersionProvider.withRpcImageStore<ImageList> { iRpcImageStore ->
            pyngReadyPublisher.isPyngReadyWithUUID()
                .switchMap { pyngReady ->
                    if (pyngReady.isReady) {
                        // switchMap cancels this fetch and its event stream whenever readiness or
                        // UUID changes, so each ready state starts from a fresh server list.
                        iRpcImageStore.getImageList()
                            .map(RpcImageList::toImageList)
                            .flatMapPublisher { initialValue ->
                                // Applies each list change event to the last known image list
                                imageListChangedEvent.scan(initialValue) { currentState, changedEvent ->
                                    val idSelector = ImageMetadata::imageId
                                    // scan emits initialValue first, and each later list takes the
                                    // revstamp of the event that produced it.
                                    when (changedEvent) {
                                        is ListObjectChangedEvent.Removed -> ImageList(
                                            currentState.images.filter {
                                                // With images 1, 2 and 3 and removedIds [2], the new
                                                // list keeps images 1 and 3 in their order.
                                                !changedEvent.removedIds.contains(idSelector(it))
                                            },
                                            changedEvent.revstamp
                                        )
                                        is ListObjectChangedEvent.AddedOrUpdated -> {
                                            // Keyed by imageId so an update replaces its entry;
                                            // the map keeps insertion order, so current [1, 2]
                                            // plus event [2', 3] gives [1, 2', 3] with 2' in 2's
                                            // place.
                                            val merged = currentState.images.associateBy(idSelector).toMutableMap()
                                            for ((key, value) in changedEvent.addedOrUpdated.associateBy(idSelector)) {
                                                merged[key] = value
                                            }
                                            ImageList(merged.values.toList(), changedEvent.revstamp)
                                        }
                                    }
                                }
                            }
                            .map { imageList ->
                                imageList.copy(images = imageList.images.map { it.copy(pyngUUID = pyngReady.uuid) })
                            }
                    } else {
                        // Emits nothing while not ready, so the inner stream for the last ready
                        // state is dropped.
                        Flowable.never<ImageList>()
                    }
                }
        }
    ).distinctUntilChanged().shareReplayLatest()

    init {
        // Receives the service's "ImageListChangedEvent" under "IRpcImageStore.Event" and decodes
        // its arguments with the shared Moshi instance.
        eventDispatcher.register(
            object : EventConsumer<ImageListChangedEventArgs>(
                "IRpcImageStore.Event",
                "ImageListChangedEvent",
                ImageListChangedEventArgs::class.java,
                MoshiProvider.get()
            ) {
                // Locks the raw processor so both events from one call stay next to each other
                // when handle runs on several threads.
                override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: ImageListChangedEventArgs) = synchronized(imageListChangedEventPublisher) {
                    val removedIds = params.removedLoadIds
                    val revStamp = params.loadListRevstamp
                    // Removals are pushed before additions, and both carry the same revstamp; a
                    // null or empty list sends no event for that half.
                    if (removedIds != null && removedIds.isNotEmpty())
                        imageListChangedEventPublisher.onNext(
                            ListObjectChangedEvent.Removed(removedIds, revStamp)
                        )
                    val addedOrUpdated = params.addedOrUpdatedLoads
                    if (!addedOrUpdated.isNullOrEmpty())
                        imageListChangedEventPublisher.onNext(
                            ListObjectChangedEvent.AddedOrUpdated(addedOrUpdated.toImages(), revStamp)
                        )
                    // Gives handle its Unit result, because synchronized returns the value of its
                    // last expression.
                    Unit
                }
            }
        )
    }

    override fun imageList(): Flowable<ImageList> = imageList
    /**
     * Returns the raw image bytes from the store and does not use the cached list.
     */
    override fun getImage(imageId: Int): Single<ByteArray> = apiVersionProvider.withSingleRpcImageStore { iRpcImageStore ->
        iRpcImageStore.getImage(imageId)
    }

    /**
     * Maps the format to its RPC type before the call; the list only sees the change through a
     * later change event.
     */
    override fun setImage(
        imageKey: String,
        format: ImageFormatType,
        variant: String,
        image: ByteArray,
        width: Int,
        height: Int
    ): Completable = apiVersionProvider.withRpcImageStore { iRpcImageStore ->
        iRpcImageStore.setImage(imageKey, format.toRpcImageFormatType(), variant, image, width, height)
    }

    override fun deleteImage(imageId: Int): Completable =
        apiVersionProvider.withRpcImageStore { iRpcImageStore -> iRpcImageStore.deleteImage(imageId) }

    /**
     * Passes minimumTime to the service unchanged, and no check is made on its value here.
     */
    override fun setImageListChangedMinimumTime(minimumTime: Int): Completable =
        apiVersionProvider.withRpcImageStore { iRpcImageStore ->
            iRpcImageStore.setImageListChangedMinimumTime(minimumTime)
        }
}
