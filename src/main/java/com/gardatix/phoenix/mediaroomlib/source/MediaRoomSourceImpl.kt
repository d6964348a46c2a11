/*
 * Turns the room manager's snapshot calls and change events into live lists of rooms and of one
 * room's endpoints. Each list starts from a fetched snapshot. Reducers, which are functions from
 * the old list to the new one, then advance it; the merged event streams emit them and scan
 * applies them in arrival order. A readiness signal drives room event registration and a timestamp
 * check, and the check's result decides between a full room reload and fetching incremental
 * updates. The timestamp map is shared by that check, the list-change handling and the reducers.
 * Endpoint event registration is counted across subscribers.
 */
package com.gardatix.phoenix.mediaroomlib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RoomCapabilities
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcChangeTypes
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.TimestampMap
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.IMediaSmartObjectRoomManager
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcAudioSettingsChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcEndpointPowerStateChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaRoomChangesEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaRoomListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoomUpdate
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoomUpdateList
import com.gardatix.phoenix.crestronwrapper.utils.toInt
import com.gardatix.phoenix.crestronwrapper.utils.toIntList
import com.gardatix.phoenix.devicelib.DeviceInfo
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import com.gardatix.phoenix.mediaroomlib.mapper.toMediaEndpoints
import com.gardatix.phoenix.mediaroomlib.mapper.toMediaRooms
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpoint
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSettingType
import com.gardatix.phoenix.mediaroomlib.model.MediaPowerState
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import timber.log.Timber

private const val SERIALIZED_TIMESTAMP = "Timestamp"
private const val VALUE_KEY = "Value"


class MediaRoomSourceImpl(
    private val manager: IMediaSmartObjectRoomManager,
    private val dataSourceInvalidator: DataSourceInvalidator,
    private val deviceInfo: DeviceInfo,
    private val backgroundScheduler: Scheduler,
    private val onPyngReadyPublisher: PyngReadyPublisher
) : MediaRoomSource {

    // Endpoint events are registered for the first subscriber and deregistered after the last one
    private var endpointsSubscriberCount = 0
    /**
     * Written by configurationChanged, handleListChangedEvent, roomListChangedReducer and the
     * map-based toMediaRoom, and cleared when mediaRooms finishes.
     */
    private val timestamps = TimestampMap()

    // Emits whether the room timestamps changed after room events were (re)registered
    private val configurationChanged = onPyngReadyPublisher.isPyngReady()
        .filter { it }
        .flatMapSingle {
            // andThen starts getTimestamps only after both room event registrations complete, and
            // a failed registration skips it. replaceIfDifferent's Boolean is emitted as is: true
            // reaches mediaRooms' resubscribeWhen, and false makes observeMediaRooms fetch room
            // updates.
            registerRoomEvents().andThen(
                manager.getTimestamps().map { timestamps.replaceIfDifferent(it.timestamps.orEmpty()) }
            )
        }
        .shareReplayLatest()

    /**
     * Must stay below configurationChanged, because property initializers run top to bottom and
     * resubscribeWhen reads configurationChanged while this chain is built. If it were moved
     * above, that read would find null.
     */
    private val mediaRooms = observeMediaRooms()
        .resubscribeWhen(configurationChanged.filter { it })
        .doFinally {
            timestamps.clearAndInit()
            deregisterRoomEvents()
        }
        .distinctUntilChanged()
        .shareReplayLatest()

    override fun mediaRooms(): Flowable<List<MediaRoom>> {
        // Every caller gets the same instance, which was built once at construction.
        return mediaRooms
    }

    override fun nonSharedMediaRooms(): Flowable<List<MediaRoom>> {
        // A fresh chain per call. It is tied to the raw readiness signal instead of
        // configurationChanged's true result and does no timestamp or deregistration cleanup when
        // it ends.
        return observeMediaRooms()
            .resubscribeWhen(onPyngReadyPublisher.isPyngReady())
            .distinctUntilChanged()
    }

    private fun observeMediaRooms(): Flowable<List<MediaRoom>> {
        // Each invalidation emits an empty list alongside the snapshot chain, so subscribers see
        // an empty list while that chain keeps running.
        val dataSourceInvalidatedSignal =
            dataSourceInvalidator.onDataSourceInvalidated().map { emptyList<MediaRoom>() }

        // getRooms is fetched once per subscription. scan emits the mapped snapshot first as its
        // seed, then one list per reducer.
        return Flowable.merge(dataSourceInvalidatedSignal, manager.getRooms()
            .map(::toMediaRooms)
            .flatMapPublisher { roomsList ->
                val roomUpdates = configurationChanged.filter { !it }
                    .flatMapSingle { manager.getRoomUpdates() }
                // The three reducer sources are merged, so their reducers apply in arrival order.
                // List change events pass through handleListChangedEvent before their reducer is
                // built.
                Flowable.merge(
                    roomUpdates.map(::roomUpdatesReducer),
                    manager.roomListChangedEvent()
                        .flatMapSingle(::handleListChangedEvent)
                        .map(::roomListChangedReducer),
                    manager.roomsChangedEvent().map(::roomChangedReducer)
                ).scan(roomsList) { updatedList, updatedListReducer ->
                    updatedListReducer.invoke(updatedList)
                }
            }
        )
    }

    override fun endpoints(mediaRoomId: Int): Flowable<List<MediaEndpoint>> {
        // Merged outside distinctUntilChanged and resubscribeWhen, so every invalidation emits an
        // empty list, even several in a row.
        val dataSourceInvalidatedSignal = dataSourceInvalidator.onDataSourceInvalidated()
            .map { emptyList<MediaEndpoint>() }
        
        // Each call fetches its own endpoint snapshot. doOnSubscribe and doFinally sit inside
        // resubscribeWhen, so every inner subscription counts up once and down once.
        return manager.getEndpoints(mediaRoomId)
            .map(::toMediaEndpoints)
            .flatMapPublisher { mediaEndpoints ->
                Flowable.merge(
                    manager.audioSettingsChangedEvent().map(::audioSettingsChangedReducer),
                    manager.endpointPowerStateChangedEvent().map(::endpointPowerStateReducer)
                ).scan(mediaEndpoints) { updatedList, updatedListReducer ->
                    updatedListReducer.invoke(updatedList)
                }
            }
            .doOnSubscribe { registerEndpointEvents() }
            .doFinally { deregisterEndpointEvents() }
            .resubscribeWhen(onPyngReadyPublisher.isPyngReady())
            .distinctUntilChanged()
            .run(dataSourceInvalidatedSignal::mergeWith)
    }

    /**
     * Synchronized with deregisterEndpointEvents so that count checks and changes do not
     * interleave. For two subscribers, the count goes 0→1 and registers, then 1→2 and does
     * nothing; on the way down, 2→1 does nothing and 1→0 deregisters.
     */
    @Synchronized
    private fun registerEndpointEvents() {
        if (endpointsSubscriberCount == 0) {
            // Fire and forget on the background scheduler. A failure is only logged as a warning,
            // and the count is raised anyway.
            Completable.mergeArray(
                manager.registerAudioSettingChangedEvent(deviceInfo.deviceId),
                manager.registerEndpointPowerStateChanged(deviceInfo.deviceId)
            )
                .subscribeOn(backgroundScheduler)
                .subscribe({}, Timber::w)
        }
        endpointsSubscriberCount++
    }

    @Synchronized
    private fun deregisterEndpointEvents() {
        --endpointsSubscriberCount
        if (endpointsSubscriberCount == 0) {
            Completable.mergeArray(
                manager.deregisterAudioSettingChangedEvent(deviceInfo.deviceId),
                manager.deregisterEndpointPowerStateChanged(deviceInfo.deviceId)
            )
                .subscribeOn(backgroundScheduler)
                .subscribe({}, Timber::w)
        }
    }

    /**
     * An event whose endpointId matches no endpoint yields an equal list, which
     * distinctUntilChanged then drops.
     */
    private fun audioSettingsChangedReducer(eventArgs: RpcAudioSettingsChangedEventArgs): (List<MediaEndpoint>) -> List<MediaEndpoint> {
        return { endpointsList ->
            endpointsList.map {
                if (it.id == eventArgs.endpointId) {
                    // The setting type is resolved only for the endpoint that matches.
                    val settingType = MediaEndpointSettingType.fromValue(eventArgs.audioSetting)
                    toMediaEndpoint(it, settingType, eventArgs.changedProperties.orEmpty())
                } else {
                    it
                }
            }
        }
    }

    /**
     * Only the matching endpoint's powerState is replaced, and all other fields are copied.
     */
    private fun endpointPowerStateReducer(eventArgs: RpcEndpointPowerStateChangedEventArgs): (List<MediaEndpoint>) -> List<MediaEndpoint> {
        return { endpointsList ->
            endpointsList.map {
                if (it.id == eventArgs.endpointId) {
                    it.copy(powerState = MediaPowerState.fromValue(eventArgs.powerState))
                } else {
                    it
                }
            }
        }
    }

    private fun toMediaEndpoint(
        mediaEndpoint: MediaEndpoint,
        mediaEndpointSettingType: MediaEndpointSettingType,
        changedProperties: Map<String, Any>
    ): MediaEndpoint {
        // A missing or non-numeric "Value", or a setting type the endpoint lacks, leaves the
        // endpoint unchanged.
        return getAudioSettingValue(changedProperties["Value"])?.let { value ->
            val index = mediaEndpoint.settings.indexOfFirst { setting ->
                setting.settingType == mediaEndpointSettingType
            }
            // A non-local return: toMediaEndpoint returns the original endpoint when the setting
            // type is absent.
            if (index < 0) return mediaEndpoint
            // The setting is replaced at the same position. For settings [A, B] and an event for B
            // with Value 5, index is 1, B becomes a copy with 5.0f, and it is removed and
            // reinserted at 1.
            val setting = mediaEndpoint.settings[index].copy(value = value)
            mediaEndpoint.settings.toMutableList().apply {
                removeAt(index)
                add(index, setting)
            }.toList().let {
                mediaEndpoint.copy(settings = it)
            }
        } ?: mediaEndpoint
    }

    /**
     * Any Number subtype is converted. For example, Int 12 becomes 12.0f, and a String "12"
     * becomes null.
     */
    private fun getAudioSettingValue(value: Any?): Float? {
        return if (value != null && value is Number) {
            value.toFloat()
        } else {
            null
        }
    }

    /**
     * On a RESET change, getTimestamps runs and replaces all stored timestamps before the event
     * reaches roomListChangedReducer. Other events pass through at once. A getTimestamps error
     * errors the room stream through flatMapSingle.
     */
    private fun handleListChangedEvent(changes: RpcMediaRoomListChangedEventArgs): Single<RpcMediaRoomListChangedEventArgs> {
        val isReset = changes.roomChanges?.keys?.contains(RpcChangeTypes.RESET) ?: false
        return if (isReset) {
            manager.getTimestamps()
                .doOnSuccess {
                    timestamps.clearAndPutAll(it.timestamps.orEmpty())
                }.map {
                    changes
                }
        } else {
            Single.just(changes)
        }
    }

    private fun registerRoomEvents(): Completable {
        // mergeArray completes only after both registrations complete and errors if either one
        // fails.
        return Completable.mergeArray(
            manager.registerRoomsChangedEvent(deviceInfo.deviceId),
            manager.registerRoomListChangedEvent(deviceInfo.deviceId)
        )
    }

    // Sent at once (not on the background scheduler), so that the registration of a subscriber that
    // comes right after cannot be overtaken by this deregistration of the same handle.
    private fun deregisterRoomEvents(): Disposable {
        // Errors are logged as warnings and not rethrown, and doFinally ignores the returned
        // Disposable.
        return Completable.mergeArray(
            manager.deregisterRoomsChangedEvent(deviceInfo.deviceId),
            manager.deregisterRoomListChangedEvent(deviceInfo.deviceId)
        ).subscribe({}, Timber::w)
    }

    /**
     * associateBy keeps the last update for a repeated id. Updates for ids missing from the list
     * are ignored and never add rooms.
     */
    private fun roomUpdatesReducer(eventArgs: RpcMediaSmartObjectRoomUpdateList): (List<MediaRoom>) -> List<MediaRoom> {
        return { roomsList ->
            val roomUpdates: Map<Int, RpcMediaSmartObjectRoomUpdate> =
                eventArgs.rooms?.associateBy { it.id } ?: emptyMap()

            roomsList.map {
                roomUpdates[it.id]?.run {
                    toMediaRoom(it, this)
                } ?: it
            }
        }
    }

    /**
     * roomChanges is keyed by media room id, and each value is a map of changed property names
     * applied by the map-based toMediaRoom.
     */
    private fun roomChangedReducer(eventArgs: RpcMediaRoomChangesEventArgs): (List<MediaRoom>) -> List<MediaRoom> {
        return { roomsList ->

            roomsList.map {
                eventArgs.roomChanges?.get(it.id)?.run {
                    toMediaRoom(it, this)
                } ?: it
            }
        }
    }

    /**
     * Change types are applied in the map's iteration order to one mutable copy, so a RESET
     * replaces the rooms that were added earlier in the same event.
     */
    private fun roomListChangedReducer(eventArgs: RpcMediaRoomListChangedEventArgs): (List<MediaRoom>) -> List<MediaRoom> {
        return { roomsList ->
            roomsList.toMutableList().apply {
                eventArgs.roomChanges?.forEach { (changeType, data) ->
                    when (changeType) {

                        // Timestamps are not touched here, because handleListChangedEvent already
                        // replaced them before this reducer was built.
                        RpcChangeTypes.RESET -> {
                            clear()
                            addAll(toMediaRooms(data))
                        }

                        RpcChangeTypes.ADD -> {
                            // Appended at the end without checking whether the list already holds
                            // a room with the same id.
                            addAll(toMediaRooms(data))
                            // Every added room gets the event timestamp recorded.
                            data.forEach { timestamps.put(it.id, eventArgs.timestamp) }
                        }

                        // Removes rooms by id and drops their timestamps. Ids not in the list are
                        // ignored.
                        RpcChangeTypes.REMOVE -> {
                            val idsToRemove =
                                data.map { rpcMediaSmartObjectRoom -> rpcMediaSmartObjectRoom.id }
                            removeAll { mediaRoom -> idsToRemove.contains(mediaRoom.id) }
                            idsToRemove.forEach { timestamps.remove(it) }
                        }

                        else -> Unit
                    }
                }
            }.toList()
        }
    }

    private fun toMediaRoom(
        mediaRoom: MediaRoom,
        update: RpcMediaSmartObjectRoomUpdate
    ): MediaRoom {
        // Copies the update's fields onto the room wholesale, and a null activeSources list
        // becomes empty.
        return update.run {
            mediaRoom.copy(
                roomId = roomId,
                volume = volume,
                isMuted = isMuted,
                isPoweredOn = isPoweredOn,
                sleepTimeRemaining = sleepTimeRemaining,
                activeSourceIds = activeSources ?: emptyList()
            )
        }
    }

    /**
     * Folds the changed properties into the room one key at a time, and unknown keys leave it
     * unchanged. A value of another type makes its cast throw, which errors the room stream.
     * Volume is narrowed with toByte, so Double 42.0 becomes 42. A "Timestamp" entry only records
     * that string for the room's id.
     */
    private fun toMediaRoom(mediaRoom: MediaRoom, changes: Map<String, Any>): MediaRoom {
        return changes.entries.fold(mediaRoom) { mediaRoomEntry: MediaRoom, (key, value) ->
            when (key) {
                "RoomId" -> mediaRoomEntry.copy(roomId = value.toInt())
                "Name" -> mediaRoomEntry.copy(name = value as String)
                "CanPowerOn" -> mediaRoomEntry.copy(canPowerOn = value as Boolean)
                "IsPoweredOn" -> mediaRoomEntry.copy(isPoweredOn = value as Boolean)
                "IsMuted" -> mediaRoomEntry.copy(isMuted = value as Boolean)
                "Volume" -> mediaRoomEntry.copy(volume = (value as Number).toByte())
                "Capabilities" -> mediaRoomEntry.copy(capabilities = RoomCapabilities((value as Number).toInt()))
                "VideoSources" -> mediaRoomEntry.copy(videoSources = value.toIntList())
                "AudioSources" -> mediaRoomEntry.copy(audioSources = value.toIntList())
                "Sources" -> mediaRoomEntry.copy(sourceIds = value.toIntList())
                "Endpoints" -> mediaRoomEntry.copy(endpointIds = value.toIntList())
                "SleepTimeRemaining" -> mediaRoomEntry.copy(sleepTimeRemaining = (value as Number).toLong())
                "ActiveSources" -> mediaRoomEntry.copy(activeSourceIds = value.toIntList())
                "Timestamp" -> mediaRoomEntry.also { timestamps.put(it.id, value as String) }
                else -> mediaRoomEntry
            }
        }
    }
}
