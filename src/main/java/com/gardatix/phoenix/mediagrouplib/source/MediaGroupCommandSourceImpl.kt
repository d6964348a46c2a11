/*
 * Adapts the group command interface onto the injected group manager. Every method forwards its
 * arguments unchanged and returns the manager's Completable as is. It adds no threading,
 * validation or error handling of its own, so any failure comes straight from the manager.
 */
package com.gardatix.phoenix.mediagrouplib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.IMediaSmartObjectGroupManager
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.VolumeSlideType

import io.reactivex.Completable

/**
 * The manager is the only dependency. Argument order must be kept exactly: groupId and roomId are
 * both Int, so the compiler would not catch a swap.
 */
class MediaGroupCommandSourceImpl(
    private val manager: IMediaSmartObjectGroupManager
) : MediaGroupCommandSource {
    override fun mute(groupId: Int): Completable = manager.mute(groupId)
    override fun toggleMute(groupId: Int): Completable = manager.toggleMute(groupId)
    override fun unmute(groupId: Int): Completable = manager.unmute(groupId)
    override fun adjustVolume(groupId: Int, adjustmentType: Int): Completable =
        manager.adjustVolume(groupId, adjustmentType)

    /**
     * slideToValue is not range-checked and slideType is not inspected here; both pass straight
     * through.
     */
    override fun slideVolume(groupId: Int, slideToValue: Int, slideType: VolumeSlideType): Completable =
        manager.slideVolume(groupId, slideToValue, slideType)

    override fun routeSource(groupId: Int, sourceId: Int): Completable =
        manager.routeSource(groupId, sourceId)

    override fun powerOff(groupId: Int): Completable = manager.powerOff(groupId)
    override fun removeGroup(groupId: Int): Completable = manager.removeGroup(groupId)
    override fun removeRoom(groupId: Int, roomId: Int): Completable =
        manager.removeRoom(groupId, roomId)

    /**
     * groupIds and roomIds stay strings exactly as callers built them, and sourceId is forwarded
     * even when it is 0.
     */
    override fun createGroup(groupIds: String, roomIds: String, sourceId: Int): Completable =
        manager.createGroup(groupIds, roomIds, sourceId)

    override fun setSleepTimer(groupId: Int, value: Int): Completable =
        manager.setSleepTimer(groupId, value)

    override fun cancelSleepTimer(groupId: Int): Completable = manager.cancelSleepTimer(groupId)
    override fun routeDefaultSource(roomId: Int): Completable = manager.routeDefaultSource(roomId)
}
