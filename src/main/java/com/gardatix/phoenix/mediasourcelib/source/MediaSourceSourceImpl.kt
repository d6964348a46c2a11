/*
 * Keeps a live list of media sources and folds the manager's RPC events into it. When the
 * Pyng-ready flag turns true, configurationChanged registers both event streams for
 * deviceInfo.deviceId, then loads timestamps. Its Boolean result either triggers resubscription of
 * the whole source stream (true) or fetches incremental source updates (false).
 * observeMediaSources seeds the list from getSources and applies each later event to it as a
 * reducer through scan. The timestamps map is shared by all these paths and is reset, with the
 * events deregistered, when the source stream ends.
 */
package com.gardatix.phoenix.mediasourcelib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcChangeTypes
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.TimestampMap
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.IMediaSmartObjectSourceManager
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaNowPlayingInfo
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSmartObjectSourceUpdate
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSmartObjectSourceUpdateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSourceChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSourceListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.nullIfBlank
import com.gardatix.phoenix.crestronwrapper.utils.toInt
import com.gardatix.phoenix.crestronwrapper.utils.toIntList
import com.gardatix.phoenix.devicelib.DeviceInfo
import com.gardatix.phoenix.mediasourcelib.mapper.toMediaSources
import com.gardatix.phoenix.mediasourcelib.mapper.toNowPlayingInfo
import com.gardatix.phoenix.mediasourcelib.model.DeviceStates
import com.gardatix.phoenix.mediasourcelib.model.MediaSource
import com.gardatix.phoenix.mediasourcelib.model.MediaSourceCommand
import com.gardatix.phoenix.mediasourcelib.model.NowPlayingImage
import com.gardatix.phoenix.mediasourcelib.model.PlayerStates
import com.gardatix.phoenix.mediasourcelib.model.SourceType
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single

import timber.log.Timber

private const val SERIALIZED_TIMESTAMP = "Timestamp"


internal class MediaSourceSourceImpl(
    private val manager: IMediaSmartObjectSourceManager,
    private val deviceInfo: DeviceInfo,
    private val backgroundScheduler: Scheduler,
    private val onPyngReadyPublisher: PyngReadyPublisher,
    private val gson: Gson
) : MediaSourceSource {

    /**
     * Per-source timestamps, written by ADD/REMOVE list changes, Timestamp keys in source changes,
     * RESET reloads and replaceIfDifferent in configurationChanged.
     */
    private val timestamps = TimestampMap()

    /**
     * False values are dropped. Because of andThen, getTimestamps is only subscribed after both
     * registrations complete, and an error in either step reaches this stream's subscribers.
     */
    private val configurationChanged = onPyngReadyPublisher
        .isPyngReady()
        .filter { it }
        .flatMapSingle { registerSourceEvents().andThen(manager.getTimestamps().map { timestamps.replaceIfDifferent(it.timestamps.orEmpty()) }) }
        .shareReplayLatest()

    /**
     * Only true results of configurationChanged are given to resubscribeWhen; the false ones are
     * consumed inside observeMediaSources instead.
     */
    private val mediaSources = observeMediaSources()
        .resubscribeWhen(configurationChanged.filter { it })
        .doFinally {
            // doFinally runs on completion, error or cancellation: timestamps are reset and
            // deregistration is started without waiting for it.
            timestamps.clearAndInit()
            deregisterSourceEvents()
        }
        .distinctUntilChanged()
        .shareReplayLatest()

    override fun mediaSources(): Flowable<List<MediaSource>> {
        return mediaSources
    }

    override fun nowPlayingImage(sourceId: Int): Flowable<NowPlayingImage> {
        // Two streams are merged. The first takes the image from the cached source list and gives
        // NowPlayingImage.EMPTY when the id is missing or has no now-playing info. The second
        // reads raw NowPlaying changes for this id directly from sourcesChangedEvent.
        return Flowable.merge(
            mediaSources
                .map { sources -> sources.firstOrNull { it.id == sourceId }?.nowPlayingInfo?.let { NowPlayingImage(it.imageUrl, it.imageId) } ?: NowPlayingImage.EMPTY }
                .distinctUntilChanged()
                .resubscribeWhen(onPyngReadyPublisher.isPyngReady()),
            manager.sourcesChangedEvent()
                .filter { it.sourceChanges?.get(sourceId)?.get("NowPlaying") != null }
                .map {
                    // The raw value is converted with Moshi; a blank image URL becomes null and a
                    // missing image id becomes 0.
                    it.sourceChanges?.get(sourceId)?.get("NowPlaying")
                        ?.toRpcNowPlayingInfoMoshi()
                        ?.let { NowPlayingImage(it.imageUrl.nullIfBlank(), it.imageId ?: 0) }
                }
        )
    }

    override fun sendCommand(sourceId: Int, command: Int, params: String): Completable =
        manager.sendCommand(sourceId, command, params)

    /**
     * The list is passed on as its Gson JSON form, so a list of "a" and "b" becomes the string
     * ["a","b"].
     */
    override fun sendCommand(sourceId: Int, command: Int, params: List<String>): Completable =
        manager.sendCommand(sourceId, command, gson.toJson(params))

    override fun sendCommandWithAliasing(sourceId: Int, command: Int, params: String): Completable =
        manager.sendCommandWithAliasing(sourceId, command, params)

    private fun observeMediaSources(): Flowable<List<MediaSource>> {
        // Each event of the three merged streams becomes a function from the old list to a new
        // one, and scan applies them in arrival order after first emitting the getSources list.
        return manager.getSources().map { it.toMediaSources() }
            .flatMapPublisher { sources ->
                Flowable.merge(
                    configurationChanged.filter { !it }.flatMapSingle { manager.getSourceUpdates() }.map { sourceUpdatesReducer(it) },
                    manager.sourceListChangedEvent().flatMapSingle { handleListChangedEvent(it) }.map { sourceListChangedReducer(it) },
                    manager.sourcesChangedEvent().map { sourceChangedReducer(it) }
                ).scan(sources) { entries, reducer -> reducer(entries) }
            }
    }

    private fun handleListChangedEvent(changes: RpcMediaSourceListChangedEventArgs): Single<RpcMediaSourceListChangedEventArgs> {
        // A RESET reloads all timestamps with clearAndPutAll before sourceListChangedReducer runs,
        // because the RESET branch there stores no timestamps itself; other events pass through
        // unchanged.
        return if (changes.sourceChanges?.keys?.contains(RpcChangeTypes.RESET) == true) {
            manager.getTimestamps()
                .doOnSuccess { timestamps.clearAndPutAll(it.timestamps.orEmpty()) }
                .map { changes }
        } else {
            Single.just(changes)
        }
    }

    private fun registerSourceEvents(): Completable {
        return Completable.mergeArray(
            manager.registerSourcesChangedEvent(deviceInfo.deviceId),
            manager.registerSourceListChangedEvent(deviceInfo.deviceId)
        )
    }

    /**
     * Called from doFinally, so it subscribes on its own on backgroundScheduler and only logs a
     * failure.
     */
    private fun deregisterSourceEvents() =
        Completable.mergeArray(
            manager.deregisterSourcesChangedEvent(deviceInfo.deviceId),
            manager.deregisterSourceListChangedEvent(deviceInfo.deviceId)
        )
            .subscribeOn(backgroundScheduler)
            .subscribe({}, { Timber.w(it) })

    /**
     * Updates are matched by id, and when an id repeats, associateBy keeps the last update.
     * Sources without an update stay unchanged, and updates for ids not in the list are ignored.
     */
    private fun sourceUpdatesReducer(updateList: RpcMediaSmartObjectSourceUpdateList): (entries: List<MediaSource>) -> List<MediaSource> = { sources ->
        val updateMap = updateList.sourceUpdates?.associateBy { it.id }.orEmpty()
        sources.map { source ->
            updateMap[source.id]?.let { source.toMediaSource(it) } ?: source
        }
    }

    private fun sourceChangedReducer(changes: RpcMediaSourceChangedEventArgs): (entries: List<MediaSource>) -> List<MediaSource> = { sources ->
        sources.map { source -> changes.sourceChanges?.get(source.id)?.let { source.toMediaSource(it) } ?: source }
    }

    /**
     * Changes are applied in the map's iteration order to a copy, so the previous list is not
     * altered. Change types other than ADD, REMOVE and RESET are ignored, and null data counts as
     * empty.
     */
    private fun sourceListChangedReducer(changes: RpcMediaSourceListChangedEventArgs): (entries: List<MediaSource>) -> List<MediaSource> = { sources ->
        sources.toMutableList()
            .apply {
                changes.sourceChanges?.mapValues { it.value.orEmpty() }?.forEach { (change, data) ->
                    when (change) {
                        RpcChangeTypes.ADD -> {
                            addAll(data.toMediaSources())
                            // Every added entry gets the event timestamp.
                            data.forEach { timestamps.put(it.id, changes.timestamp) }
                        }
                        // Drops every entry whose id is listed, along with its timestamp; unknown
                        // ids change nothing.
                        RpcChangeTypes.REMOVE -> {
                            val removeIds = data.map { it.id }
                            removeAll { removeIds.contains(it.id) }
                            removeIds.forEach { timestamps.remove(it) }
                        }
                        // Replaces the whole list; timestamps were already reloaded in
                        // handleListChangedEvent.
                        RpcChangeTypes.RESET -> {
                            clear()
                            addAll(data.toMediaSources())
                        }
                    }
                }
            }
            .toList()
    }

    /**
     * Only these five fields are overwritten. Command values with no MediaSourceCommand are
     * dropped, and a null command list sets unavailableCommands to null.
     */
    private fun MediaSource.toMediaSource(update: RpcMediaSmartObjectSourceUpdate): MediaSource {
        return copy(
            channel = update.channel.nullIfBlank(),
            isRecording = update.isRecording,
            playerState = PlayerStates(update.playerState),
            nowPlayingInfo = update.nowPlayingInfo?.toNowPlayingInfo(),
            unavailableCommands = update.unavailableCommands?.toIntList()?.map { MediaSourceCommand.fromValue(it) }?.filterNotNull()
        )
    }

    private fun MediaSource.toMediaSource(changes: Map<String, Any?>): MediaSource {
        var mediaSource = this
        // Each known key replaces one field on a new copy, so later keys build on earlier ones.
        // Timestamp goes to the timestamps map instead, and unknown keys are skipped. Blank
        // Address, Channel and ProviderId become null, and a null UnavailableCommands becomes
        // empty. A wrongly typed value, or a null under a !! key, throws. Example: Name "TV" plus
        // a Timestamp changes only the name and stores the timestamp under this id.
        changes.forEach { (key, value) ->
            when (key) {
                "Address" -> mediaSource = mediaSource.copy(address = (value as String?).nullIfBlank())
                "Channel" -> mediaSource = mediaSource.copy(channel = (value as String?).nullIfBlank())
                "DeviceState" -> mediaSource = mediaSource.copy(deviceState = DeviceStates(value!!.toInt()))
                "Name" -> mediaSource = mediaSource.copy(name = value as String)
                "HasAudio" -> mediaSource = mediaSource.copy(hasAudio = value as Boolean)
                "HasVideo" -> mediaSource = mediaSource.copy(hasVideo = value as Boolean)
                "SourceType" -> mediaSource = mediaSource.copy(sourceType = SourceType.fromValue(value!!.toInt()))
                "CustomCommands" -> mediaSource = mediaSource.copy(customCommands = value as List<String>)
                "NowPlaying" -> mediaSource = mediaSource.copy(nowPlayingInfo = value!!.toRpcNowPlayingInfoMoshi().toNowPlayingInfo())
                "ProviderId" -> mediaSource = mediaSource.copy(providerId = (value as String?).nullIfBlank())
                "IsRecording" -> mediaSource = mediaSource.copy(isRecording = value as Boolean)
                "IconId" -> mediaSource = mediaSource.copy(iconId = value!!.toInt())
                "PlayerState" -> mediaSource = mediaSource.copy(playerState = PlayerStates(value!!.toInt()))
                "Timestamp" -> timestamps.put(id, value as String)
                "UnavailableCommands" -> mediaSource = mediaSource.copy(unavailableCommands = (value ?: emptyList<Any>()).toIntList().mapNotNull { MediaSourceCommand.fromValue(it) })
                "SupportedCommands" -> mediaSource = mediaSource.copy(supportedCommands = value!!.toIntList().mapNotNull { MediaSourceCommand.fromValue(it) })
            }
        }
        return mediaSource
    }

    /**
     * Moshi's fromJsonValue builds the object from an already parsed map-like value, and a null
     * result fails the !! assertion.
     */
    private fun Any.toRpcNowPlayingInfoMoshi() =
        MoshiProvider.get().adapter(RpcMediaNowPlayingInfo::class.java).fromJsonValue(this)!!

}
