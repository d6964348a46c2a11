/*
 * Wraps a remote room-manager service: each call becomes a named RPC on the
 * "MediaSmartObjectRoomManager" instance, built through PyngCommandFactory. Calls that return data
 * go through createQuery and yield a Single, decoded by a response consumer for the expected type;
 * fire-and-forget actions go through createCommand and yield a Completable. Pushed events take a
 * separate path: the EventDispatcher hands matching events to consumers registered at
 * construction, and those consumers feed PublishProcessors that callers read as Flowables. The
 * register/deregister methods send RegisterEvent or DeregisterEvent with the event name and a
 * caller-chosen handle.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.utils.createEventConsumer
import com.gardatix.phoenix.crestronwrapper.utils.createResponseConsumer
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
 * Holds no room state of its own; every getter asks the remote side again, and the only shared
 * state is the four processors that the init block wires to the dispatcher.
 */
class IMediaSmartObjectRoomManagerImpl(
    private val pyngCommandFactory: PyngCommandFactory,
    eventDispatcher: EventDispatcher
) : IMediaSmartObjectRoomManager {

    /**
     * A PublishProcessor is hot and keeps no history, so a "RoomsChanged" event that arrives
     * before anyone subscribes to roomsChangedEvent() is dropped rather than replayed.
     */
    private val roomChangesEventPublisher = PublishProcessor.create<RpcMediaRoomChangesEventArgs>()
    /**
     * Carries "RoomListChanged" payloads to roomListChangedEvent() subscribers; a subscriber that
     * cannot keep up gets a MissingBackpressureException from the processor instead of buffering.
     */
    private val roomListChangedEventPublisher =
        PublishProcessor.create<RpcMediaRoomListChangedEventArgs>()
    /**
     * Fed by the dispatcher event named "AudioSettingChanged", singular, while the field and
     * accessor use the plural; the string, not the field name, decides which events land here.
     */
    private val audioSettingsChangedEventPublisher =
        PublishProcessor.create<RpcAudioSettingsChangedEventArgs>()
    /**
     * Receives "EndpointPowerStateChanged" events, the same name the register and deregister
     * methods send for this event.
     */
    private val endpointPowerStateChangedEventPublisher =
        PublishProcessor.create<RpcEndpointPowerStateChangedEventArgs>()

    /**
     * Runs once per instance, so building two managers on the same dispatcher registers two
     * consumer sets, and each event then reaches both managers' processors.
     */
    init {
        // Each consumer is keyed by the "MediaSmartObjectRoomManager.Event" source plus an event
        // name and forwards the decoded payload to onNext; PublishProcessor expects those onNext
        // calls one at a time, not concurrently.
        eventDispatcher.register(
            createEventConsumer<RpcMediaRoomChangesEventArgs>(
                "MediaSmartObjectRoomManager.Event",
                "RoomsChanged",
                roomChangesEventPublisher::onNext
            )
        )
        eventDispatcher.register(
            createEventConsumer<RpcMediaRoomListChangedEventArgs>(
                "MediaSmartObjectRoomManager.Event",
                "RoomListChanged",
                roomListChangedEventPublisher::onNext
            )
        )
        eventDispatcher.register(
            createEventConsumer<RpcAudioSettingsChangedEventArgs>(
                "MediaSmartObjectRoomManager.Event",
                "AudioSettingChanged",
                audioSettingsChangedEventPublisher::onNext
            )
        )
        eventDispatcher.register(
            createEventConsumer<RpcEndpointPowerStateChangedEventArgs>(
                "MediaSmartObjectRoomManager.Event",
                "EndpointPowerStateChanged",
                endpointPowerStateChangedEventPublisher::onNext
            )
        )
    }

    /**
     * Property reads share one shape: method "GetProperty" with GetPropertyParams naming the
     * property, here "Rooms", decoded as the whole room list.
     */
    override fun getRooms(): Single<RpcMediaSmartObjectRoomList> = pyngCommandFactory.createQuery(
            "MediaSmartObjectRoomManager",
            "GetProperty",
            GetPropertyParams("Rooms"),
            createResponseConsumer<RpcMediaSmartObjectRoomList>()
        )

    /**
     * Same GetProperty path as getRooms, naming "RoomUpdates" instead of "Rooms" and decoding an
     * update list.
     */
    override fun getRoomUpdates(): Single<RpcMediaSmartObjectRoomUpdateList> = pyngCommandFactory.createQuery(
            "MediaSmartObjectRoomManager",
            "GetProperty",
            GetPropertyParams("RoomUpdates"),
            createResponseConsumer<RpcMediaSmartObjectRoomUpdateList>()
        )

    /**
     * Reads the "Timestamps" property through GetProperty and decodes it as RpcTimestamps.
     */
    override fun getTimestamps(): Single<RpcTimestamps> = pyngCommandFactory.createQuery(
            "MediaSmartObjectRoomManager",
            "GetProperty",
            GetPropertyParams("Timestamps"),
            createResponseConsumer<RpcTimestamps>()
        )

    /**
     * Reads the "Version" property; the reply must decode as a plain Int.
     */
    override fun getVersion(): Single<Int> = pyngCommandFactory.createQuery(
            "MediaSmartObjectRoomManager",
            "GetProperty",
            GetPropertyParams("Version"),
            createResponseConsumer<Int>()
        )

    /**
     * For list results a Gson TypeToken is passed so the consumer gets the full
     * List<RpcMediaSmartObjectEndpoint> type, which a plain class object cannot carry once
     * generics are erased.
     */
    override fun getEndpoints(roomId: Int): Single<List<RpcMediaSmartObjectEndpoint>> = pyngCommandFactory.createQuery(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "GetEndpoints",
        params = RoomParams(roomId),
        responseConsumerFactory = createResponseConsumer<List<RpcMediaSmartObjectEndpoint>>(object : TypeToken<List<RpcMediaSmartObjectEndpoint>>() {}.type)
    )

    /**
     * Keyed by client id rather than room id; only clientId is set on RoomParams here.
     */
    override fun getArchitecturalGroupList(clientId: String): Single<List<RpcArchitecturalGroup>> = pyngCommandFactory.createQuery(
        instanceName ="MediaSmartObjectRoomManager",
        methodName = "GetArchitecturalGroupList",
        params = RoomParams(clientId = clientId),
        responseConsumerFactory = createResponseConsumer<List<RpcArchitecturalGroup>>(object : TypeToken<List<RpcArchitecturalGroup>>() {}.type)
    )

    /**
     * Single-object reply, so no TypeToken is needed, unlike the list-returning queries.
     */
    override fun getRoom(roomId: Int): Single<RpcMediaSmartObjectRoom> = pyngCommandFactory.createQuery(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "GetRoom",
        params = RoomParams(roomId = roomId),
        responseConsumerFactory = createResponseConsumer<RpcMediaSmartObjectRoom>()
    )

    /**
     * Same request shape as getRoom; only the method name and the decoded type differ.
     */
    override fun getRoomUpdate(roomId: Int): Single<RpcMediaSmartObjectRoomUpdate> = pyngCommandFactory.createQuery(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "GetRoomUpdate",
        params = RoomParams(roomId = roomId),
        responseConsumerFactory = createResponseConsumer<RpcMediaSmartObjectRoomUpdate>()
    )

    /**
     * Returns the rooms tied to this client as a list, again using a TypeToken for the generic
     * list type.
     */
    override fun getControlledRooms(clientId: String): Single<List<RpcMediaSmartObjectRoom>> = pyngCommandFactory.createQuery(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "GetControlledRooms",
        params = RoomParams(clientId = clientId),
        responseConsumerFactory = createResponseConsumer<List<RpcMediaSmartObjectRoom>>(object : TypeToken<List<RpcMediaSmartObjectRoom>>() {}.type)
    )

    /**
     * roomIds is a single String passed through unchanged; nothing here checks its format or
     * splits it into numeric ids.
     */
    override fun setControlledRooms(clientId: String, roomIds: String): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "SetControlledRooms",
        params = RoomParams(clientId = clientId, roomIds = roomIds)
    )

    /**
     * Counterpart to setDefaultRoom; the reply is decoded as one room object.
     */
    override fun getDefaultRoom(clientId: String): Single<RpcMediaSmartObjectRoom> = pyngCommandFactory.createQuery(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "GetDefaultRoom",
        params = RoomParams(clientId = clientId),
        responseConsumerFactory = createResponseConsumer<RpcMediaSmartObjectRoom>()
    )

    /**
     * Sends both the client id and the room id in one RoomParams, so the remote side receives the
     * pair together.
     */
    override fun setDefaultRoom(clientId: String, roomId: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "SetDefaultRoom",
        params = RoomParams(clientId = clientId, roomId = roomId)
    )

    /**
     * The room-action commands from here through powerOn all send one RoomParams built from roomId
     * and differ only in method name; a failure comes back as an error on the Completable.
     */
    override fun mute(roomId: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "Mute",
        params = RoomParams(roomId)
    )

    override fun unmute(roomId: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "Unmute",
        params = RoomParams(roomId)
    )

    /**
     * Unlike mute and unmute, the resulting state depends on the remote side's current mute state,
     * which this class never reads.
     */
    override fun toggleMute(roomId: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "ToggleMute",
        params = RoomParams(roomId)
    )

    /**
     * Only the room is given; which source counts as the default is decided remotely.
     */
    override fun routeDefaultSource(roomId: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "RouteDefaultSource",
        params = RoomParams(roomId)
    )

    /**
     * Names the room and the source through separate RoomParams fields, the same pair clearSource
     * uses.
     */
    override fun routeSource(roomId: Int, sourceId: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "RouteSource",
        params = RoomParams(roomId = roomId, sourceId = sourceId)
    )

    override fun clearSource(roomId: Int, sourceId: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "ClearSource",
        params = RoomParams(roomId = roomId, sourceId = sourceId)
    )

    /**
     * minutes is forwarded as is; no range or sign check happens before sending.
     */
    override fun setSleepTimer(roomId: Int, minutes: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "SetSleepTimer",
        params = RoomParams(roomId = roomId, minutes = minutes)
    )

    override fun cancelSleepTimer(roomId: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "CancelSleepTimer",
        params = RoomParams(roomId)
    )

    /**
     * Targets a single room, while powerOffAllRooms is keyed by client id instead.
     */
    override fun powerOff(roomId: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "PowerOff",
        params = RoomParams(roomId)
    )

    override fun powerOn(roomId: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "PowerOn",
        params = RoomParams(roomId)
    )

    /**
     * Scoped by clientId instead of a room, so no roomId is set in RoomParams.
     */
    override fun powerOffAllRooms(clientId: String): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "PowerOffAllRooms",
        params = RoomParams(clientId = clientId)
    )

    /**
     * adjustmentType is a raw Int handed to the remote side without any mapping or validation
     * here.
     */
    override fun adjustVolume(roomId: Int, adjustmentType: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "AdjustVolume",
        params = RoomParams(roomId = roomId, adjustmentType = adjustmentType)
    )

    /**
     * Sets an absolute level, sent in the value field; slideVolume takes a target plus a slide
     * type instead.
     */
    override fun setVolume(roomId: Int, value: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "SetVolume",
        params = RoomParams(roomId = roomId, value = value)
    )

    /**
     * The enum is turned into its value before it goes into RoomParams, so the wire carries that
     * value rather than the enum itself.
     */
    override fun slideVolume(roomId: Int, slideToValue: Int, slideType: VolumeSlideType): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "SlideVolume",
        params = RoomParams(roomId = roomId, slideToValue = slideToValue, slideType = slideType.value)
    )

    /**
     * Uses positional arguments to createQuery, the same order as the named calls elsewhere:
     * instance, method, params, response consumer.
     */
    override fun getEndpoint(endpointId: Int): Single<RpcMediaSmartObjectEndpoint> =
        pyngCommandFactory.createQuery(
            "MediaSmartObjectRoomManager",
            "GetEndpoint",
            RoomParams(endpointId = endpointId),
            createResponseConsumer<RpcMediaSmartObjectEndpoint>()
        )


    /**
     * Named arguments make the order inside RoomParams irrelevant, so adjustmentType and
     * audioSetting land in their matching fields whatever order they are written in.
     */
    override fun adjustAudioSetting(endpointId: Int, audioSetting: Int, adjustmentType: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "AdjustAudioSetting",
        params = RoomParams(endpointId = endpointId, adjustmentType = adjustmentType, audioSetting = audioSetting)
    )

    /**
     * Same endpoint and audioSetting pair as adjustAudioSetting, but with an absolute value
     * instead of an adjustment type.
     */
    override fun setAudioSetting(endpointId: Int, audioSetting: Int, value: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "SetAudioSetting",
        params = RoomParams(endpointId = endpointId,  value = value, audioSetting = audioSetting)
    )

    /**
     * Sends just the endpoint and setting, with no value or adjustment.
     */
    override fun resetDefault(endpointId: Int, audioSetting: Int): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "ResetDefault",
        params = RoomParams(endpointId = endpointId, audioSetting = audioSetting)
    )

    /**
     * The return type is inferred from createCommand; the handle is passed through unchanged so
     * the same string can later go to the matching deregister call.
     */
    override fun registerRoomListChangedEvent(handle: String) = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "RegisterEvent",
        params = RegisterEventParams(event = "RoomListChanged", handle = handle)
    )

    /**
     * Sends the event name "RoomsChanged", the same string the init block uses to route that event
     * into roomChangesEventPublisher.
     */
    override fun registerRoomsChangedEvent(handle: String) = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "RegisterEvent",
        params = RegisterEventParams(event = "RoomsChanged", handle = handle)
    )

    /**
     * The event name here is singular "AudioSettingChanged", matching the init consumer, not the
     * plural accessor name.
     */
    override fun registerAudioSettingChangedEvent(handle: String) = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "RegisterEvent",
        params = RegisterEventParams(event = "AudioSettingChanged", handle = handle)
    )

    /**
     * Registers "ArchitecturalGroupsChanged" with the same RegisterEvent call shape as the other
     * events.
     */
    override fun registerArchitecturalGroupsChangedEvent(handle: String) = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "RegisterEvent",
        params = RegisterEventParams(event = "ArchitecturalGroupsChanged", handle = handle)
    )

    /**
     * Uses the same "EndpointPowerStateChanged" name as the init consumer and the deregister call.
     */
    override fun registerEndpointPowerStateChanged(handle: String) = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "RegisterEvent",
        params = RegisterEventParams(event = "EndpointPowerStateChanged", handle = handle)
    )

    /**
     * Deregistration reuses RegisterEventParams; only the method name changes to
     * "DeregisterEvent", so the event name and handle must match the earlier registration.
     */
    override fun deregisterRoomListChangedEvent(handle: String): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "DeregisterEvent",
        params = RegisterEventParams(event = "RoomListChanged", handle = handle)
    )

    /**
     * Pairs with registerRoomsChangedEvent: same event name, method "DeregisterEvent".
     */
    override fun deregisterRoomsChangedEvent(handle: String): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "DeregisterEvent",
        params = RegisterEventParams(event = "RoomsChanged", handle = handle)
    )

    /**
     * Pairs with registerAudioSettingChangedEvent and uses the same singular event name.
     */
    override fun deregisterAudioSettingChangedEvent(handle: String): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "DeregisterEvent",
        params = RegisterEventParams(event = "AudioSettingChanged", handle = handle)
    )

    /**
     * Pairs with registerEndpointPowerStateChanged, sending the same event name and handle.
     */
    override fun deregisterEndpointPowerStateChanged(handle: String): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "DeregisterEvent",
        params = RegisterEventParams(event = "EndpointPowerStateChanged", handle = handle)
    )

    /**
     * Pairs with registerArchitecturalGroupsChangedEvent, sending the same event name and handle
     * with "DeregisterEvent".
     */
    override fun deregisterArchitecturalGroupsChangedEvent(handle: String): Completable = pyngCommandFactory.createCommand(
        instanceName = "MediaSmartObjectRoomManager",
        methodName = "DeregisterEvent",
        params = RegisterEventParams(event = "ArchitecturalGroupsChanged", handle = handle)
    )

    /**
     * Returns the processor itself, typed as a Flowable; every call returns the same instance, so
     * all subscribers share one stream and see only events that arrive after they subscribe.
     */
    override fun roomListChangedEvent(): Flowable<RpcMediaRoomListChangedEventArgs> =
        roomListChangedEventPublisher

    /**
     * Returns the same shared processor on every call, fed by "RoomsChanged" events.
     */
    override fun roomsChangedEvent(): Flowable<RpcMediaRoomChangesEventArgs> =
        roomChangesEventPublisher

    /**
     * Fed by the "AudioSettingChanged" consumer registered in init.
     */
    override fun audioSettingsChangedEvent(): Flowable<RpcAudioSettingsChangedEventArgs> =
        audioSettingsChangedEventPublisher

    /**
     * Fed by the "EndpointPowerStateChanged" consumer registered in init; like the other
     * accessors, it starts no remote call by itself.
     */
    override fun endpointPowerStateChangedEvent(): Flowable<RpcEndpointPowerStateChangedEventArgs> =
        endpointPowerStateChangedEventPublisher

}
