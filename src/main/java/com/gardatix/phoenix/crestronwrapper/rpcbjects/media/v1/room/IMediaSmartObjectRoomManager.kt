/*
 * Declares a reactive contract for a media room manager that covers rooms, their endpoints and
 * their change events. Queries return a Single that yields one value or an error, actions return a
 * Completable that only reports completion or failure, and each event kind pairs a Flowable stream
 * with register and deregister calls keyed by a string handle. The companion object holds the
 * string names for the instance, properties, events and commands, and their values mirror the
 * method names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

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

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import kotlin.ReplaceWith

interface IMediaSmartObjectRoomManager {
    /**
     * Version, timestamps, rooms and room updates are the four reads with no parameters, matching
     * the four PROPERTY_ constants below.
     */
    fun getVersion(): Single<Int>
    fun getTimestamps(): Single<RpcTimestamps>

    fun getRooms(): Single<RpcMediaSmartObjectRoomList>
    fun getRoomUpdates(): Single<RpcMediaSmartObjectRoomUpdateList>

    /**
     * Calls that take clientId scope their result or effect to that client, while calls taking
     * only roomId or endpointId do not.
     */
    fun getControlledRooms(clientId: String): Single<List<RpcMediaSmartObjectRoom>>
    /**
     * The room ids go in as a single String, although other calls identify rooms by Int.
     */
    fun setControlledRooms(clientId: String, roomIds: String): Completable

    fun getArchitecturalGroupList(clientId: String): Single<List<RpcArchitecturalGroup>>

    fun getDefaultRoom(clientId: String): Single<RpcMediaSmartObjectRoom>
    fun setDefaultRoom(clientId: String, roomId: Int): Completable

    fun powerOffAllRooms(clientId: String): Completable

    /**
     * getRoom and getRoomUpdate fetch one room by id, where getRooms and getRoomUpdates return
     * whole lists.
     */
    fun getRoom(roomId: Int): Single<RpcMediaSmartObjectRoom>
    fun getRoomUpdate(roomId: Int): Single<RpcMediaSmartObjectRoomUpdate>

    /**
     * Routing calls name a room, and routeSource and clearSource also name the source within it.
     */
    fun routeDefaultSource(roomId: Int): Completable
    fun routeSource(roomId: Int, sourceId: Int): Completable
    fun clearSource(roomId: Int, sourceId: Int): Completable

    fun powerOn(roomId: Int): Completable
    fun powerOff(roomId: Int): Completable

    /**
     * adjustmentType is a plain Int, so callers must pass a value the receiving side accepts; no
     * enum limits it here.
     */
    fun adjustVolume(roomId: Int, adjustmentType: Int): Completable
    /**
     * With the default deprecation level, calls to setVolume still compile but raise a warning
     * pointing to slideVolume.
     */
    @Deprecated("",
        ReplaceWith("slideVolume"))
    fun setVolume(roomId: Int, value: Int): Completable
    /**
     * Unlike setVolume, this takes a VolumeSlideType that tells how the room moves to
     * slideToValue.
     */
    fun slideVolume(roomId: Int, slideToValue: Int, slideType: VolumeSlideType): Completable

    fun mute(roomId: Int): Completable
    fun unmute(roomId: Int): Completable
    fun toggleMute(roomId: Int): Completable

    /**
     * minutes is an unconstrained Int; cancelSleepTimer takes only the room id.
     */
    fun setSleepTimer(roomId: Int, minutes: Int): Completable
    fun cancelSleepTimer(roomId: Int): Completable

    /**
     * getEndpoints lists by room id, while getEndpoint and the audio-setting calls take an
     * endpoint id instead.
     */
    fun getEndpoints(roomId: Int): Single<List<RpcMediaSmartObjectEndpoint>>
    fun getEndpoint(endpointId: Int): Single<RpcMediaSmartObjectEndpoint>
    /**
     * The three audio-setting calls pick the setting by an Int: adjust steps it by adjustmentType,
     * set writes value, and resetDefault restores its default.
     */
    fun adjustAudioSetting(endpointId: Int, audioSetting: Int, adjustmentType: Int): Completable
    fun setAudioSetting(endpointId: Int, audioSetting: Int, value: Int): Completable
    fun resetDefault(endpointId: Int, audioSetting: Int): Completable

    /**
     * A Flowable may emit many events over time, and subscribers should also call the matching
     * register method with a handle, then deregister with the same handle.
     */
    fun roomsChangedEvent(): Flowable<RpcMediaRoomChangesEventArgs>
    fun registerRoomsChangedEvent(handle: String): Completable
    fun deregisterRoomsChangedEvent(handle: String): Completable

    fun roomListChangedEvent(): Flowable<RpcMediaRoomListChangedEventArgs>
    fun registerRoomListChangedEvent(handle: String): Completable
    fun deregisterRoomListChangedEvent(handle: String): Completable

    fun endpointPowerStateChangedEvent(): Flowable<RpcEndpointPowerStateChangedEventArgs>
    fun registerEndpointPowerStateChanged(handle: String): Completable
    fun deregisterEndpointPowerStateChanged(handle: String): Completable

    /**
     * Architectural group changes have register and deregister calls but no Flowable accessor in
     * this interface.
     */
    fun registerArchitecturalGroupsChangedEvent(handle: String): Completable
    fun deregisterArchitecturalGroupsChangedEvent(handle: String): Completable

    fun audioSettingsChangedEvent(): Flowable<RpcAudioSettingsChangedEventArgs>
    fun registerAudioSettingChangedEvent(handle: String): Completable
    fun deregisterAudioSettingChangedEvent(handle: String): Completable

    companion object {
        const val INSTANCE_NAME = "MediaSmartObjectRoomManager"
        const val EVENT = "MediaSmartObjectRoomManager.Event"

        /**
         * These name the values read through COMMAND_GET_PROPERTY; the property getters have no
         * command constant of their own.
         */
        const val PROPERTY_VERSION = "Version"
        const val PROPERTY_TIMESTAMPS = "Timestamps"
        const val PROPERTY_ROOMS = "Rooms"
        const val PROPERTY_ROOM_UPDATES = "RoomUpdates"

        /**
         * EVENT_AUDIO_SETTING_CHANGED uses the singular form, as registerAudioSettingChangedEvent
         * does, not the plural audioSettingsChangedEvent.
         */
        const val EVENT_ROOMS_CHANGED = "RoomsChanged"
        const val EVENT_ROOM_LIST_CHANGED = "RoomListChanged"
        const val EVENT_ENDPOINT_POWER_STATE_CHANGED = "EndpointPowerStateChanged"
        const val EVENT_ARCHITECTURAL_GROUPS_CHANGED = "ArchitecturalGroupsChanged"
        const val EVENT_AUDIO_SETTING_CHANGED = "AudioSettingChanged"

        const val COMMAND_GET_PROPERTY = "GetProperty"

        const val COMMAND_GET_CONTROLLED_ROOMS = "GetControlledRooms"
        const val COMMAND_SET_CONTROLLED_ROOMS = "SetControlledRooms"

        const val COMMAND_GET_ARCHITECTURAL_GROUP_LIST = "GetArchitecturalGroupList"

        const val COMMAND_GET_DEFAULT_ROOM = "GetDefaultRoom"
        const val COMMAND_SET_DEFAULT_ROOM = "SetDefaultRoom"
        const val COMMAND_POWER_OFF_ALL_ROOMS = "PowerOffAllRooms"

        const val COMMAND_GET_ROOM_UPDATE = "GetRoomUpdate"
        const val COMMAND_GET_ROOM = "GetRoom"
        const val COMMAND_GET_ENDPOINT = "GetEndpoint"
        const val COMMAND_GET_ENDPOINTS = "GetEndpoints"
        const val COMMAND_ROUTE_DEFAULT_SOURCE = "RouteDefaultSource"
        const val COMMAND_ROUTE_SOURCE = "RouteSource"
        const val COMMAND_CLEAR_SOURCE = "ClearSource"

        const val COMMAND_POWER_ON = "PowerOn"
        const val COMMAND_POWER_OFF = "PowerOff"

        const val COMMAND_ADJUST_VOLUME = "AdjustVolume"
        const val COMMAND_SET_VOLUME = "SetVolume"
        const val COMMAND_SLIDE_VOLUME = "SlideVolume"
        const val COMMAND_UNMUTE = "Unmute"
        const val COMMAND_MUTE = "Mute"
        const val COMMAND_TOGGLE_MUTE = "ToggleMute"
        const val COMMAND_SET_SLEEP_TIMER = "SetSleepTimer"
        const val COMMAND_CANCEL_SLEEP_TIMER = "CancelSleepTimer"
        const val COMMAND_ADJUST_AUDIO_SETTING = "AdjustAudioSetting"
        const val COMMAND_SET_AUDIO_SETTING = "SetAudioSetting"
        const val COMMAND_RESET_DEFAULT = "ResetDefault"

        /**
         * One register and deregister command pair serves every event kind, while the interface
         * has a separate method pair for each.
         */
        const val COMMAND_REGISTER_EVENT = "RegisterEvent"
        const val COMMAND_DEREGISTER_EVENT = "DeregisterEvent"
    }
}
