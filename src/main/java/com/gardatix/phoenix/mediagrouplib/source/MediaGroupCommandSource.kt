/*
 * Declares the command side of media groups: every method asks for one control action on a group
 * or room and returns a Completable, which reports only success or failure and carries no result
 * value.
 */
package com.gardatix.phoenix.mediagrouplib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.VolumeSlideType

import io.reactivex.Completable

interface MediaGroupCommandSource {
    fun mute(groupId: Int): Completable
    fun toggleMute(groupId: Int): Completable
    fun unmute(groupId: Int): Completable
    fun adjustVolume(groupId: Int, adjustmentType: Int): Completable

    fun slideVolume(groupId: Int, slideToValue: Int, slideType: VolumeSlideType): Completable

    fun routeSource(groupId: Int, sourceId: Int): Completable
    fun powerOff(groupId: Int): Completable
    fun removeGroup(groupId: Int): Completable
    fun removeRoom(groupId: Int, roomId: Int): Completable
    /**
     * Ids arrive as strings rather than lists; CreateGroup builds them with List.toString, for
     * example "[1, 2]".
     */
    fun createGroup(groupIds: String, roomIds: String, sourceId: Int): Completable
    fun setSleepTimer(groupId: Int, value: Int): Completable
    fun cancelSleepTimer(groupId: Int): Completable
    fun routeDefaultSource(roomId: Int): Completable
}
