/*
 * Declares the RPC interface for media groups. Queries return Single, commands return Completable,
 * and change notifications arrive as Flowable streams. The companion constants name the remote
 * instance, the command strings, the readable properties and the event names that an
 * implementation sends. Each of the two event kinds has a register method and a deregister method,
 * both taking a handle string, plus a Flowable of that event's arguments.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcTimestamps
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaGroupChangesEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaGroupListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaSmartObjectGroup
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaSmartObjectGroupList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaSmartObjectGroupUpdate
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaSmartObjectGroupUpdateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.VolumeSlideType

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface IMediaSmartObjectGroupManager {

    /**
     * Wire-level names; renaming any value changes what is sent, so these must match the remote
     * side exactly.
     */
    companion object {
        const val INSTANCE_NAME = "MediaSmartObjectGroupManager"

        const val COMMAND_GET_GROUP = "GetGroup"
        const val COMMAND_GET_GROUP_UPDATE = "GetGroupUpdate"
        const val COMMAND_CREATE_GROUP = "CreateGroup"
        const val COMMAND_REMOVE_GROUP = "RemoveGroup"
        const val COMMAND_REMOVE_ROOM = "RemoveRoom"
        const val COMMAND_ADD_ROOM = "AddRoom"
        const val COMMAND_UNMUTE = "Unmute"
        const val COMMAND_MUTE = "Mute"
        const val COMMAND_TOGGLE_MUTE = "ToggleMute"
        const val COMMAND_POWER_OFF = "PowerOff"
        const val COMMAND_SET_VOLUME = "SetVolume"
        const val COMMAND_ADJUST_VOLUME = "AdjustVolume"
        const val COMMAND_SLIDE_VOLUME = "SlideVolume"
        const val COMMAND_SET_SLEEP_TIMER = "SetSleepTimer"
        const val COMMAND_CANCEL_SLEEP_TIMER = "CancelSleepTimer"
        const val COMMAND_ROUTE_SOURCE = "RouteSource"
        const val COMMAND_ROUTE_DEFAULT_SOURCE = "RouteDefaultSource"
        const val COMMAND_CLEAR_SOURCE = "ClearSource"
        /**
         * Only these two command names exist for all four register and deregister methods, so the
         * event being targeted has to be told apart by other arguments.
         */
        const val COMMAND_REGISTER_EVENT = "RegisterEvent"
        const val COMMAND_DEREGISTER_EVENT = "DeregisterEvent"
        const val COMMAND_GET_PROPERTY = "GetProperty"

        /**
         * These match getVersion, getTimestamps, getGroups and getGroupUpdates by name.
         */
        const val PROPERTY_VERSION = "Version"
        const val PROPERTY_TIMESTAMPS = "Timestamps"
        const val PROPERTY_GROUPS = "Groups"
        const val PROPERTY_GROUP_UPDATES = "GroupUpdates"

        /**
         * The value is INSTANCE_NAME followed by ".Event", so the two constants must change
         * together.
         */
        const val EVENT = "MediaSmartObjectGroupManager.Event"
        const val EVENT_GROUPS_CHANGED = "GroupsChanged"
        const val EVENT_GROUP_LIST_CHANGED = "GroupListChanged"
    }

    fun getGroups(): Single<RpcMediaSmartObjectGroupList>

    fun getGroupUpdates(): Single<RpcMediaSmartObjectGroupUpdateList>

    fun getGroup(groupId: Int): Single<RpcMediaSmartObjectGroup>

    fun getGroupUpdate(groupId: Int): Single<RpcMediaSmartObjectGroupUpdate>

    /**
     * groupIds and roomIds are strings here, matching the String fields of the same names in
     * GroupParams.
     */
    fun createGroup(groupIds: String, roomIds: String, sourceId: Int): Completable

    fun removeGroup(groupId: Int): Completable

    fun addRoom(groupId: Int, roomId: Int): Completable

    fun removeRoom(groupId: Int, roomId: Int): Completable

    fun unmute(groupId: Int): Completable

    fun toggleMute(groupId: Int): Completable

    fun mute(groupId: Int): Completable

    fun powerOff(groupId: Int): Completable

    /**
     * The suggested replacement, slideVolume, also takes a slide type, so callers must choose one
     * when they migrate.
     */
    @Deprecated("", ReplaceWith("slideVolume"))
    fun setVolume(groupId: Int, value: Int): Completable

    /**
     * adjustmentType is a raw Int with no enum in this interface; its allowed values are defined
     * by the remote side.
     */
    fun adjustVolume(groupId: Int, adjustmentType: Int): Completable

    /**
     * slideType is a VolumeSlideType here but an Int in GroupParams, so an implementation has to
     * convert it before sending.
     */
    fun slideVolume(groupId: Int, slideToValue: Int, slideType: VolumeSlideType): Completable

    fun setSleepTimer(groupId: Int, minutes: Int): Completable

    fun cancelSleepTimer(groupId: Int): Completable

    fun routeSource(groupId: Int, sourceId: Int): Completable

    fun routeDefaultSource(groupId: Int): Completable

    /**
     * Unlike routeDefaultSource, clearing also names the sourceId.
     */
    fun clearSource(groupId: Int, sourceId: Int): Completable

    fun getVersion(): Single<Int>

    fun getTimestamps(): Single<RpcTimestamps>

    fun registerGroupsChangedEvent(handle: String): Completable

    fun groupsChangedEvent(): Flowable<RpcMediaGroupChangesEventArgs>

    fun deregisterGroupsChangedEvent(handle: String): Completable

    fun registerGroupListChangedEvent(handle: String): Completable

    fun groupListChangedEvent(): Flowable<RpcMediaGroupListChangedEventArgs>

    fun deregisterGroupListChangedEvent(handle: String): Completable

}
