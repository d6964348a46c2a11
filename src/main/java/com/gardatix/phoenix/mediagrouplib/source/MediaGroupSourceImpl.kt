/*
 * Keeps a live, shared list of media groups by loading the full list once and then folding server
 * change events into it. The pyng-ready signal drives the flow. On each ready signal, group events
 * are registered and timestamps fetched, and the Boolean result either reloads everything or only
 * pulls group updates. Three event streams become reducer functions that scan applies in turn. The
 * timestamps map is state shared by the ready step, the reset handler and the reducers.
 */
package com.gardatix.phoenix.mediagrouplib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RoomCapabilities
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcChangeTypes
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.TimestampMap
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.IMediaSmartObjectGroupManager
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaGroupChangesEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaGroupListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaSmartObjectGroupUpdate
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaSmartObjectGroupUpdateList
import com.gardatix.phoenix.crestronwrapper.utils.toIntList
import com.gardatix.phoenix.devicelib.DeviceInfo
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import com.gardatix.phoenix.mediagrouplib.mapper.toMediaGroups
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber

private const val SERIALIZED_TIMESTAMP = "Timestamp"


class MediaGroupSourceImpl(
    private val manager: IMediaSmartObjectGroupManager,
    private val dataSourceInvalidator: DataSourceInvalidator,
    private val deviceInfo: DeviceInfo,
    private val backgroundScheduler: Scheduler,
    onPyngReadyPublisher: PyngReadyPublisher
) : MediaGroupSource {

    /**
     * Per-group timestamps written by the ready step, the RESET handler and the ADD, REMOVE and
     * Timestamp paths; they are cleared only when the group stream terminates.
     */
    private val timestamps = TimestampMap()

    /**
     * Acts only on true ready signals. It registers both group events first, then fetches
     * timestamps and emits what replaceIfDifferent returns, treating a null map as empty.
     * mediaGroups and observeMediaGroups both consume this Boolean: true triggers a full reload
     * and false an update pull.
     */
    @Suppress("ObservableUsedButObservableExpected")
    private val configurationChanged: Flowable<Boolean> = onPyngReadyPublisher
        .isPyngReady()
        .filter() { pyngReady -> pyngReady }
        .flatMapSingle() {
            registerGroupEvents()
                .andThen(
                    manager.getTimestamps().map { timestamps.replaceIfDifferent(it.timestamps ?: emptyMap()) }
                )
        }
        .shareReplayLatest()


    /**
     * A true value from configurationChanged restarts observeMediaGroups through resubscribeWhen,
     * so groups are fetched again from scratch. When this chain errors, completes or is cancelled,
     * doFinally resets the timestamps and deregisters events. distinctUntilChanged drops identical
     * consecutive lists.
     */
    @Suppress("ObservableUsedButObservableExpected")
    private val mediaGroups: Flowable<List<MediaGroup>> = observeMediaGroups()
        .resubscribeWhen(configurationChanged.filter() { pyngStarted -> pyngStarted })
        .doFinally() {
            timestamps.clearAndInit()
            deregisterGroupEvents()
        }
        .distinctUntilChanged()
        .shareReplayLatest()

    @Suppress("ObservableUsedButObservableExpected")
    override fun mediaGroups(): Flowable<List<MediaGroup>> = mediaGroups

    /**
     * Each invalidation emits an empty list straight downstream, beside the main chain. It does
     * not touch the scan state. The main chain fetches all groups once and uses them as the scan
     * seed. A false value from configurationChanged fetches an update list instead of reloading.
     */
    private fun observeMediaGroups() =
        Flowable.merge(
            dataSourceInvalidator.onDataSourceInvalidated().map() { emptyList<MediaGroup>() },
            manager.getGroups()
                .map() { it.toMediaGroups() }
                .flatMapPublisher() { initialGroups ->
                    val groupUpdates = configurationChanged
                        .filter() { pyngRestarted -> !pyngRestarted }
                        .flatMapSingle { manager.getGroupUpdates() }
                        .map() { groupUpdatesReducer(it) }

                    // Each list event goes through handleListChangedEvent before its reducer is
                    // built, so a RESET refreshes timestamps first.
                    val listChanges = manager.groupListChangedEvent()
                        .flatMapSingle() { handleListChangedEvent(it) }
                        .map() { groupListChangedReducer(it) }

                    val changes = manager.groupsChangedEvent()
                        .map() { groupChangedReducer(it) }

                    // scan emits initialGroups first, then one list per reducer. For example, seed
                    // [A, B] followed by a REMOVE of B yields [A].
                    Flowable.merge(groupUpdates, listChanges, changes)
                        .scan(initialGroups) { currentGroups, reducer -> reducer(currentGroups) }
                })

    /**
     * The full timestamp map is fetched and replaced only when the change map has a RESET key, and
     * the event then continues. Otherwise the event passes on unchanged. A null groupChanges
     * counts as no RESET.
     */
    private fun handleListChangedEvent(changes: RpcMediaGroupListChangedEventArgs) =
        if (changes.groupChanges?.keys?.contains(RpcChangeTypes.RESET) == true) {
            manager.getTimestamps()
                .doOnSuccess() { timestamps.clearAndPutAll(it.timestamps ?: emptyMap()) }
                .map() { changes }
        } else {
            Single.just(changes)
        }

    /**
     * mergeArray subscribes both registrations at once and completes when both do. An error in
     * either one fails the ready step and errors configurationChanged.
     */
    private fun registerGroupEvents(): Completable =
        Completable.mergeArray(
            manager.registerGroupsChangedEvent(deviceInfo.deviceId),
            manager.registerGroupListChangedEvent(deviceInfo.deviceId))

    /**
     * Runs fire-and-forget on backgroundScheduler because it is called from doFinally, which
     * cannot wait for it; failures are only logged as warnings.
     */
    private fun deregisterGroupEvents() =
        Completable.mergeArray(
            manager.deregisterGroupsChangedEvent(deviceInfo.deviceId),
            manager.deregisterGroupListChangedEvent(deviceInfo.deviceId)
        )
            .subscribeOn(backgroundScheduler)
            .subscribe({ }, { Timber.w(it) })


    /**
     * Builds an id-to-update map, so for duplicate ids the last update wins. Groups not in the map
     * stay as they are, and updates for ids not in the list are dropped. A null update list leaves
     * the list unchanged.
     */
    private fun groupUpdatesReducer(updateList: RpcMediaSmartObjectGroupUpdateList): (List<MediaGroup>) -> List<MediaGroup> = { currentGroups ->
        val updatedIds = updateList.groups?.associateBy() { it.id } ?: hashMapOf()
        currentGroups.map() { mediaGroup ->
            updatedIds[mediaGroup.id]?.let { mediaGroup.toMediaGroup(it) } ?: mediaGroup
        }
    }

    /**
     * Applies per-group field maps keyed by group id. Groups absent from the map, or all groups
     * when the map is null, are returned unchanged, and ids not in the list are ignored.
     */
    private fun groupChangedReducer(
        changes: RpcMediaGroupChangesEventArgs
    ): (List<MediaGroup>) -> List<MediaGroup> = { currentGroups ->
        currentGroups.map() { mediaGroup ->
            changes.groupChanges?.get(mediaGroup.id)?.let() { mediaGroup.toMediaGroup(it) } ?: mediaGroup
        }
    }

    /**
     * Works on a copy of the list and walks the change types in the map's iteration order. For
     * example, current [1, 2] with REMOVE [2] then ADD [3] gives [1, 3].
     */
    private fun groupListChangedReducer(
        changes: RpcMediaGroupListChangedEventArgs
    ): (List<MediaGroup>) -> List<MediaGroup> = { currentGroups ->
        val newGroups = currentGroups.toMutableList()
        changes.groupChanges?.forEach { (changeType, values) ->
            when (changeType) {
                RpcChangeTypes.ADD -> {
                    newGroups.addAll(values.toMediaGroups())
                    // Added groups are appended as given, and each added id is stamped with the
                    // event's timestamp.
                    values.forEach { timestamps.put(it.id, changes.timestamp) }
                }
                RpcChangeTypes.REMOVE -> {
                    val groupIds = values.map() { it.id }
                    newGroups.removeAll() { groupIds.contains(it.id) }
                    // Removed ids also lose their timestamps.
                    groupIds.forEach() { timestamps.remove(it) }
                }
                // handleListChangedEvent has already replaced the timestamps for a RESET, so only
                // the list is swapped here.
                RpcChangeTypes.RESET -> {
                    newGroups.clear()
                    newGroups.addAll(values.toMediaGroups())
                }
                else -> { /* we only care about ADD, REMOVE & RESET */ }
            }
        }
        newGroups.toList()
    }

    /**
     * Overwrites the six state fields from an update entry. Null source lists become empty, so
     * these model fields never hold null.
     */
    private fun MediaGroup.toMediaGroup(update: RpcMediaSmartObjectGroupUpdate): MediaGroup =
        this.copy(
            volume = update.volume,
            isMuted = update.isMuted,
            isPoweredOn = update.isPoweredOn,
            sleepTimeRemaining = update.sleepTimeRemaining,
            activeSourceIds = update.activeSources ?: listOf(),
            problemSourceIds = update.problemSources ?: listOf())

    /**
     * Folds each key over the group in turn with copy, and unknown keys leave it unchanged. A
     * value of the wrong type, or a null where a cast needs non-null, throws and fails the scan
     * and the stream. Volume is truncated to a Byte, so 300 becomes 44. The Timestamp key only
     * records the string and returns the group as is.
     */
    private fun MediaGroup.toMediaGroup(changes: Map<String, Any?>): MediaGroup {
        var group = this
        changes.forEach() {
            group = when (it.key) {
                "Rooms" -> group.copy(roomIds = it.value.toIntList())
                "Name" -> group.copy(name = (it.value as String))
                "VideoSources" -> group.copy(videoSources = it.value.toIntList())
                "AudioSources" -> group.copy(audioSources = it.value.toIntList())
                "Sources" -> group.copy(sourceIds = it.value.toIntList())
                "CanPowerOn" -> group.copy(canPowerOn = (it.value as Boolean))
                "Capabilities" -> group.copy(capabilities = RoomCapabilities((it.value as Number).toInt()))
                "Volume" -> group.copy(volume = (it.value as Number).toByte())
                "IsMuted" -> group.copy(isMuted = (it.value as Boolean))
                "IsPoweredOn" -> group.copy(isPoweredOn = (it.value as Boolean))
                "SleepTimeRemaining" -> group.copy(sleepTimeRemaining = (it.value as Number).toLong())
                "ProblemSources" -> group.copy(problemSourceIds = it.value.toIntList())
                "ActiveSources" -> group.copy(activeSourceIds = it.value.toIntList())
                "Timestamp" -> group.apply { timestamps.put(group.id, it.value as String) }
                else -> group
            }
        }
        return group
    }
}
