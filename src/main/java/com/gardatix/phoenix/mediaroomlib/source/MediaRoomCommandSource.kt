/*
 * Declares the commands that can be sent to media rooms and their audio endpoints, each returned
 * as a Completable. Room commands take a room id, the audio setting commands take an endpoint id
 * and a setting number, and powerOffAllRooms takes no arguments.
 */
package com.gardatix.phoenix.mediaroomlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.VolumeSlideType

import io.reactivex.Completable

interface MediaRoomCommandSource {

    fun mute(roomId: Int): Completable

    fun toggleMute(roomId: Int): Completable

    fun unmute(roomId: Int): Completable

    fun adjustVolume(roomId: Int, adjustmentType: Int): Completable

    fun slideVolume(roomId: Int, slideToValue: Int, slideType: VolumeSlideType): Completable

    fun routeSource(roomId: Int, sourceId: Int): Completable

    fun powerOn(roomId: Int): Completable

    fun powerOff(roomId: Int): Completable

    fun powerOffAllRooms(): Completable

    fun setSleepTimer(roomId: Int, value: Int): Completable

    fun cancelSleepTimer(roomId: Int): Completable

    fun adjustAudioSetting(endpointId: Int, audioSetting: Int, adjustmentType: Int): Completable

    fun setAudioSetting(endpointId: Int, audioSetting: Int, value: Int): Completable

    fun resetDefault(endpointId: Int, audioSetting: Int): Completable

    fun routeDefaultSource(roomId: Int): Completable
}
