package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.createEventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.createResponseConsumer
import com.gardatix.phoenix.crestronwrapper.model.GetPropertyParams
import com.gardatix.phoenix.crestronwrapper.model.RegisterEventParams
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcTimestamps
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcArchitecturalGroup
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcAudioSettingsChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcEndpointPowerStateChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaRoomChangesEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaRoomListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectEndpoint
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoom
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoomList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoomUpdate
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoomUpdateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.VolumeSlideType
import com.google.gson.reflect.TypeToken

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor

/**
 * Maps each room-manager call onto a named command or query sent through the command factory,
 * under the API name "MediaSmartObjectRoomManager". It also turns pushed events from the
 * dispatcher into Rx streams.
 */
class IMediaSmartObjectRoomManagerImpl(
    private val pyngCommandFactory: PyngCommandFactory,
    eventDispatcher: EventDispatcher
) : IMediaSmartObjectRoomManager {

    /**
     * PublishProcessor is hot and keeps no history. A subscriber gets only the events dispatched
     * after it subscribes, and anything emitted while nobody is subscribed is dropped.
     */
    private val roomChangesEventPublisher = PublishProcessor.create<RpcMediaRoomChangesEventArgs>()
    private val roomListChangedEventPublisher =
        PublishProcessor.create<RpcMediaRoomListChangedEventArgs>()
    private val audioSettingsChangedEventPublisher =
        PublishProcessor.create<RpcAudioSettingsChangedEventArgs>()
    private val endpointPowerStateChangedEventPublisher =
        PublishProcessor.create<RpcEndpointPowerStateChangedEventArgs>()

    /**
     * The consumers are registered once, at construction, so events reach the processors for as
     * long as this instance lives. This only routes incoming events. The device sends nothing
     * until the matching register...Event command has been issued with a handle.
     */
    init {
        // The event name strings here must match those sent in the RegisterEvent params below, for
        // example "AudioSettingChanged" in both places. A mismatch means registration succeeds but
        // no consumer picks up the event.
        eventDispatcher.register(
            createEventConsumer<RpcMediaRoomChangesEventArgs>(
                "MediaSmartObjectRoomManager.Event",
                "RoomsChanged",
                roomChangesEventPublisher
            )
        )
        eventDispatcher.register(
            createEventConsumer<RpcMediaRoomListChangedEventArgs>(
                "MediaSmartObjectRoomManager.Event",
                "RoomListChanged",
                roomListChangedEventPublisher
            )
        )
        eventDispatcher.register(
            createEventConsumer<RpcAudioSettingsChangedEventArgs>(
                "MediaSmartObjectRoomManager.Event",
                "AudioSettingChanged",
                audioSettingsChangedEventPublisher
            )
        )
        eventDispatcher.register(
            createEventConsumer<RpcEndpointPowerStateChangedEventArgs>(
                "MediaSmartObjectRoomManager.Event",
                "EndpointPowerStateChanged",
                endpointPowerStateChangedEventPublisher
            )
        )
    }

    /**
     * A custom getter, not a stored value, so every read builds a new query Single instead of
     * reusing an earlier result.
     */
    override val rooms: Single<RpcMediaSmartObjectRoomList>
        get() = pyngCommandFactory.createQuery(
            "MediaSmartObjectRoomManager",
            "GetProperty",
            GetPropertyParams("Rooms"),
            createResponseConsumer<RpcMediaSmartObjectRoomList>()
        )

    override val roomUpdates: Single<RpcMediaSmartObjectRoomUpdateList>
        get() = pyngCommandFactory.createQuery(
            "MediaSmartObjectRoomManager",
            "GetProperty",
            GetPropertyParams("RoomUpdates"),
            createResponseConsumer<RpcMediaSmartObjectRoomUpdateList>()
        )

    override val timestamps: Single<RpcTimestamps>
        get() = pyngCommandFactory.createQuery(
            "MediaSmartObjectRoomManager",
            "GetProperty",
            GetPropertyParams("Timestamps"),
            createResponseConsumer<RpcTimestamps>()
        )

    override val version: Single<Int>
        get() = pyngCommandFactory.createQuery(
            "MediaSmartObjectRoomManager",
            "GetProperty",
            GetPropertyParams("Version"),
            createResponseConsumer<Int>()
        )

    /**
     * List results pass an explicit TypeToken. Generic type arguments are erased at runtime, and
     * without the full List<T> type Gson cannot tell what each element should become.
     * Single-object responses below omit it.
     */
    override fun getEndpoints(roomId: Int): Single<List<RpcMediaSmartObjectEndpoint>> = pyngCommandFactory.createQuery(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "GetEndpoints",
        params = RoomParams(roomId),
        commandResult = createResponseConsumer<List<RpcMediaSmartObjectEndpoint>>(object : TypeToken<List<RpcMediaSmartObjectEndpoint>>() {}.type)
    )

    /**
     * Only clientId is set. Every other RoomParams field keeps its default.
     */
    override fun getArchitecturalGroupList(clientId: String): Single<List<RpcArchitecturalGroup>> = pyngCommandFactory.createQuery(
        apiName ="MediaSmartObjectRoomManager",
        commandName = "GetArchitecturalGroupList",
        params = RoomParams(clientId = clientId),
        commandResult = createResponseConsumer<List<RpcArchitecturalGroup>>(object : TypeToken<List<RpcArchitecturalGroup>>() {}.type)
    )

    override fun getRoom(roomId: Int): Single<RpcMediaSmartObjectRoom> = pyngCommandFactory.createQuery(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "GetRoom",
        params = RoomParams(roomId = roomId),
        commandResult = createResponseConsumer<RpcMediaSmartObjectRoom>()
    )

    override fun getRoomUpdate(roomId: Int): Single<RpcMediaSmartObjectRoomUpdate> = pyngCommandFactory.createQuery(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "GetRoomUpdate",
        params = RoomParams(roomId = roomId),
        commandResult = createResponseConsumer<RpcMediaSmartObjectRoomUpdate>()
    )

    override fun getControlledRooms(clientId: String): Single<List<RpcMediaSmartObjectRoom>> = pyngCommandFactory.createQuery(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "GetControlledRooms",
        params = RoomParams(clientId = clientId),
        commandResult = createResponseConsumer<List<RpcMediaSmartObjectRoom>>(object : TypeToken<List<RpcMediaSmartObjectRoom>>() {}.type)
    )

    /**
     * roomIds is a single String and is forwarded unchanged. No splitting or validation happens
     * here.
     */
    override fun setControlledRooms(clientId: String, roomIds: String): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "SetControlledRooms",
        params = RoomParams(clientId = clientId, roomIds = roomIds)
    )

    override fun getDefaultRoom(clientId: String): Single<RpcMediaSmartObjectRoom> = pyngCommandFactory.createQuery(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "GetDefaultRoom",
        params = RoomParams(clientId = clientId),
        commandResult = createResponseConsumer<RpcMediaSmartObjectRoom>()
    )

    override fun setDefaultRoom(clientId: String, roomId: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "SetDefaultRoom",
        params = RoomParams(clientId = clientId, roomId = roomId)
    )

    override fun mute(roomId: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "Mute",
        params = RoomParams(roomId)
    )

    override fun unmute(roomId: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "Unmute",
        params = RoomParams(roomId)
    )

    override fun toggleMute(roomId: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "ToggleMute",
        params = RoomParams(roomId)
    )

    override fun routeDefaultSource(roomId: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "RouteDefaultSource",
        params = RoomParams(roomId)
    )

    override fun routeSource(roomId: Int, sourceId: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "RouteSource",
        params = RoomParams(roomId = roomId, sourceId = sourceId)
    )

    override fun clearSource(roomId: Int, sourceId: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "ClearSource",
        params = RoomParams(roomId = roomId, sourceId = sourceId)
    )

    override fun setSleepTimer(roomId: Int, minutes: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "SetSleepTimer",
        params = RoomParams(roomId = roomId, sleepTimerMinutes = minutes)
    )

    override fun cancelSleepTimer(roomId: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "CancelSleepTimer",
        params = RoomParams(roomId)
    )

    override fun powerOff(roomId: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "PowerOff",
        params = RoomParams(roomId)
    )

    override fun powerOn(roomId: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "PowerOn",
        params = RoomParams(roomId)
    )

    override fun powerOffAllRooms(clientId: String): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "PowerOffAllRooms",
        params = RoomParams(clientId = clientId)
    )

    override fun adjustVolume(roomId: Int, adjustmentType: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "AdjustVolume",
        params = RoomParams(roomId = roomId, adjustmentType = adjustmentType)
    )

    override fun setVolume(roomId: Int, value: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "SetVolume",
        params = RoomParams(roomId = roomId, newVolume = value)
    )

    /**
     * The enum's value field is sent, not the enum itself, so the wire format follows that field
     * even if the enum constants are renamed or reordered.
     */
    override fun slideVolume(roomId: Int, slideToValue: Int, slideType: VolumeSlideType): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "SlideVolume",
        params = RoomParams(roomId = roomId, slideToValue = slideToValue, slideType = slideType.value)
    )

    /**
     * Positional arguments to createQuery, in the same order as the named ones used by the other
     * methods: API name, command name, params, result consumer.
     */
    override fun getEndpoint(endpointId: Int): Single<RpcMediaSmartObjectEndpoint> =
        pyngCommandFactory.createQuery(
            "MediaSmartObjectRoomManager",
            "GetEndpoint",
            RoomParams(endpointId = endpointId),
            createResponseConsumer<RpcMediaSmartObjectEndpoint>()
        )


    /**
     * These endpoint commands address an endpoint through endpointId and leave roomId at its
     * default.
     */
    override fun adjustAudioSetting(endpointId: Int, audioSetting: Int, adjustmentType: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "AdjustAudioSetting",
        params = RoomParams(endpointId = endpointId, adjustmentType = adjustmentType, audioSetting = audioSetting)
    )

    /**
     * The new value goes in the newVolume field, the same field SetVolume uses, together with
     * audioSetting to select which setting it applies to.
     */
    override fun setAudioSetting(endpointId: Int, audioSetting: Int, value: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "SetAudioSetting",
        params = RoomParams(endpointId = endpointId,  newVolume = value, audioSetting = audioSetting)
    )

    override fun resetDefault(endpointId: Int, audioSetting: Int): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "ResetDefault",
        params = RoomParams(endpointId = endpointId, audioSetting = audioSetting)
    )

    /**
     * Register and deregister calls share RegisterEventParams and differ only in commandName. Each
     * sends an event name plus the caller's handle.
     */
    override fun registerRoomListChangedEvent(handle: String) = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "RegisterEvent",
        params = RegisterEventParams(eventName = "RoomListChanged", handle = handle)
    )

    override fun registerRoomsChangedEvent(handle: String) = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "RegisterEvent",
        params = RegisterEventParams(eventName = "RoomsChanged", handle = handle)
    )

    override fun registerAudioSettingChangedEvent(handle: String) = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "RegisterEvent",
        params = RegisterEventParams(eventName = "AudioSettingChanged", handle = handle)
    )

    override fun registerArchitecturalGroupsChangedEvent(handle: String) = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "RegisterEvent",
        params = RegisterEventParams(eventName = "ArchitecturalGroupsChanged", handle = handle)
    )

    override fun registerEndpointPowerStateChanged(handle: String) = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "RegisterEvent",
        params = RegisterEventParams(eventName = "EndpointPowerStateChanged", handle = handle)
    )

    /**
     * Uses the same event name and handle shape as the matching register call, for example
     * "RoomListChanged" here and in registerRoomListChangedEvent.
     */
    override fun deregisterRoomListChangedEvent(handle: String): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "DeregisterEvent",
        params = RegisterEventParams(eventName = "RoomListChanged", handle = handle)
    )

    override fun deregisterRoomsChangedEvent(handle: String): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "DeregisterEvent",
        params = RegisterEventParams(eventName = "RoomsChanged", handle = handle)
    )

    override fun deregisterAudioSettingChangedEvent(handle: String): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "DeregisterEvent",
        params = RegisterEventParams(eventName = "AudioSettingChanged", handle = handle)
    )

    override fun deregisterEndpointPowerStateChanged(handle: String): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "DeregisterEvent",
        params = RegisterEventParams(eventName = "EndpointPowerStateChanged", handle = handle)
    )

    override fun deregisterArchitecturalGroupsChangedEvent(handle: String): Completable = pyngCommandFactory.createCommand(
        apiName = "MediaSmartObjectRoomManager",
        commandName = "DeregisterEvent",
        params = RegisterEventParams(eventName = "ArchitecturalGroupsChanged", handle = handle)
    )

    /**
     * Returns the processor itself, typed as Flowable, so every caller shares one stream.
     * Subscribing here does not register the event on the device. registerRoomListChangedEvent
     * must be sent for events to arrive.
     */
    override fun roomListChangedEvent(): Flowable<RpcMediaRoomListChangedEventArgs> =
        roomListChangedEventPublisher

    override fun roomsChangedEvent(): Flowable<RpcMediaRoomChangesEventArgs> =
        roomChangesEventPublisher

    override fun audioSettingsChangedEvent(): Flowable<RpcAudioSettingsChangedEventArgs> =
        audioSettingsChangedEventPublisher

    override fun endpointPowerStateChangedEvent(): Flowable<RpcEndpointPowerStateChangedEventArgs> =
        endpointPowerStateChangedEventPublisher

}
