/*
 * Serves media preset data as streams of providers, group headers and the presets of a group, plus
 * one-shot calls that create, rename, reassign and delete groups and add, delete, reorder and
 * recall presets. Each stream merges two inputs: an empty value emitted whenever the data source
 * is invalidated, and values produced through the API version provider. Consecutive equal values
 * are then dropped. During construction three event consumers are registered with the dispatcher,
 * and each one feeds one change processor. The serialized views of those processors are public
 * properties of this instance, which is also handed to the stream factories and the group call
 * factories.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event.MediaPresetChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event.MediaPresetGroupHeaderListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event.MediaPresetProvidersChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import com.gardatix.phoenix.tvguidelib.events.PresetListObjectChangedEvent
import com.gardatix.phoenix.tvguidelib.events.StringListObjectChangedEvent
import com.gardatix.phoenix.tvguidelib.exception.MediaPresetGroupOperationException
import com.gardatix.phoenix.tvguidelib.model.MediaPreset
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeader
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeaderList
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupOperationResult
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupOperationResultCode
import com.gardatix.phoenix.tvguidelib.model.MediaPresetList
import com.gardatix.phoenix.tvguidelib.model.MediaPresetProvider
import com.gardatix.phoenix.tvguidelib.model.MediaPresetProviderList

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class MediaPresetSourceImpl constructor(
    private val apiVersionProvider: ApiVersionProvider,
    private val dataSourceInvalidator: DataSourceInvalidator,
    eventDispatcher: EventDispatcher,
    val pyngReadyPublisher : PyngReadyPublisher
) : MediaPresetSource {

    /**======================== Sequential Events ========================*/

    private val presetProvidersChangedEventPublisher =
        PublishProcessor.create<StringListObjectChangedEvent<MediaPresetProvider>>()
    /**
     * serialize() lets onNext be called from several threads while keeping the signals sequential
     * for subscribers. A PublishProcessor keeps no history, so a subscriber only sees changes sent
     * after it subscribes.
     */
    val presetProviderChangedEvent = presetProvidersChangedEventPublisher.serialize()!!

    private val presetGroupHeadersChangedEventPublisher =
        PublishProcessor.create<ListObjectChangedEvent<MediaPresetGroupHeader>>()
    val presetGroupHeadersChangedEvent = presetGroupHeadersChangedEventPublisher.serialize()!!

    private val presetsChangedEventPublisher =
        PublishProcessor.create<PresetListObjectChangedEvent>()
    val presetsChangedEvent = presetsChangedEventPublisher.serialize()!!

    /**===================== Implement Interface =======================*/

    private val presetProviders: Flowable<MediaPresetProviderList> =
        Flowable.merge(
            dataSourceInvalidator
                .onDataSourceInvalidated()
                .map(PresetProvidersEmpty),
            apiVersionProvider.withRpcMediaPresets(PresetProvidersFactory(this))
        )
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Every call returns the one stream built at construction. An invalidation emits the empty
     * provider list and the versioned source emits fetched lists. distinctUntilChanged drops
     * repeats, such as a second empty list after two back-to-back invalidations.
     */
    override fun providers(): Flowable<MediaPresetProviderList> = presetProviders


    /**
     * Built the same way as the provider stream. Property initializers and the init block run in
     * declaration order, so this stream and all three processors exist before any consumer is
     * registered.
     */
    private val presetGroupHeaders: Flowable<MediaPresetGroupHeaderList> =
        Flowable.merge(
            dataSourceInvalidator
                .onDataSourceInvalidated()
                .map(PresetGroupHeadersEmptyMapper),
            apiVersionProvider.withRpcMediaPresets(PresetGroupHeadersFactory(this))
        )
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun groupHeaders(): Flowable<MediaPresetGroupHeaderList> = presetGroupHeaders

    /**
     * The publishers passed below must already be initialized. If the processor declarations were
     * moved below this block, the consumers would receive null publishers.
     */
    init {
        // The overrides name the interface and the event each consumer answers to, and type is the
        // class Moshi decodes the params into. The first two positional values repeat the same
        // strings.
        eventDispatcher.register(
            MediaPresetGroupHeadersChangedEventConsumer(
                "IRpcMediaPresets.Event",
                "PresetGroupHeadersChanged",
                interfaceOverride = "IRpcMediaPresets.Event",
                methodOverride = "PresetGroupHeadersChanged",
                type = MediaPresetGroupHeaderListChangedEventArgs::class.java,
                moshi = MoshiProvider.get(),
                publisher = presetGroupHeadersChangedEventPublisher
            )
        )

        eventDispatcher.register(
            MediaPresetProvidersChangedConsumer(
                "IRpcMediaPresets.Event",
                "PresetProvidersChanged",
                interfaceOverride = "IRpcMediaPresets.Event",
                methodOverride = "PresetProvidersChanged",
                type = MediaPresetProvidersChangedEventArgs::class.java,
                moshi = MoshiProvider.get(),
                publisher = presetProvidersChangedEventPublisher
            )
        )

        eventDispatcher.register(
            MediaPresetListChangedEventConsumer(
                "IRpcMediaPresets.Event",
                "PresetsChanged",
                interfaceOverride = "IRpcMediaPresets.Event",
                methodOverride = "PresetsChanged",
                type = MediaPresetChangedEventArgs::class.java,
                moshi = MoshiProvider.get(),
                publisher = presetsChangedEventPublisher
            )
        )
    }

    /**
     * Unlike providers and group headers, each call builds a new merged stream. Two calls with the
     * same group id and provider ids therefore share no upstream subscription or state.
     */
    override fun presets(groupId: Int, setOfProviderIds: List<String>) =
        Flowable.merge(
            dataSourceInvalidator
                .onDataSourceInvalidated()
                .map(PresetsEmpty),
            apiVersionProvider.withRpcMediaPresets(PresetsForGroup(this, groupId, setOfProviderIds))
        )
            .distinctUntilChanged()
            .shareReplayLatest()


    /**
     * The group calls pass this instance to their factories, while the preset calls below pass
     * only their arguments.
     */
    override fun createPresetsGroup(userId: Int, name: String) =
        apiVersionProvider.withRpcMediaPresets(CreatePresetsGroupFunction(this, userId, name))


    override fun deletePresetGroup(presetGroupId: Int) =
        apiVersionProvider.withRpcMediaPresets(DeletePresetGroupFunction(this, presetGroupId))

    override fun setPresetGroupName(presetGroupId: Int, name: String) =
        apiVersionProvider.withRpcMediaPresets(PresetGroupNameCall(this, presetGroupId, name))

    override fun setPresetGroupUser(presetGroupId: Int, userId: Int) =
        apiVersionProvider.withRpcMediaPresets(PresetGroupUserCall(this, presetGroupId, userId))

    override fun addOrUpdatePresets(newOrModifiedPresets: List<MediaPreset>) =
        apiVersionProvider.withRpcMediaPresets(AddOrUpdatePresetsFunction(newOrModifiedPresets))


    override fun deletePresets(presetIds: List<Int>) =
        apiVersionProvider.withRpcMediaPresets(DeletePresetsFunction(presetIds))

    override fun setPresetIndex(presetId: Int, setOfProviderIds: List<String>, moveToIndex: Int) =
        apiVersionProvider.withRpcMediaPresets(SetPresetIndexCall(presetId, setOfProviderIds, moveToIndex))

    override fun recallPreset(sourceId: Int, presetId: Int) =
        apiVersionProvider.withRpcMediaPresets(RecallPresetCall(sourceId, presetId))

    /**
     * The call object itself is passed, with no constructor call, because it takes no arguments.
     * The same holds for stopAllPresetChangedEvents.
     */
    override fun requestAllPresetsChangedEvents() = apiVersionProvider.withRpcMediaPresets(RequestAllPresetsChangedEventsCall)

    override fun requestPresetsChangedEvents(presetGroupIds: List<Int>) =
        apiVersionProvider.withRpcMediaPresets(RequestPresetsChangedEventsCall(presetGroupIds))

    override fun stopAllPresetChangedEvents() = apiVersionProvider.withRpcMediaPresets(StopAllPresetChangedEventsCall)

    /**
     * Maps a group operation result to a Completable: SUCCESS completes, and any other code fails
     * with a MediaPresetGroupOperationException. For example, an operation named rename on group 7
     * with a non-success code errors with the message Group Operation rename failed for 7 with
     * that code. The function is internal, so only code in the same module can call it.
     */
    internal fun validateMediaPresetGroupOperationResult(
        groupOperation: String,
        mediaPresetGroupOperationResult: MediaPresetGroupOperationResult
    ): Completable {
        return when (mediaPresetGroupOperationResult.resultCode) {
            MediaPresetGroupOperationResultCode.SUCCESS -> {
                Completable.complete()
            }
            else -> {
                // The result code is given to the exception twice: as its first constructor
                // argument and inside the message text.
                Completable.error(MediaPresetGroupOperationException(
                    mediaPresetGroupOperationResult.resultCode,
                    "Group Operation ${groupOperation} failed for ${mediaPresetGroupOperationResult.presetGroupId} with ${mediaPresetGroupOperationResult.resultCode}"))
            }
        }
    }
}
