/*
 * Implements the room commands by passing each call straight to the room manager with its
 * arguments unchanged, so every returned Completable is the manager's own. The only input added
 * here is the device id that powerOffAllRooms sends, read from deviceInfo.
 */
package com.gardatix.phoenix.mediaroomlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.IMediaSmartObjectRoomManager
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.VolumeSlideType
import com.gardatix.phoenix.devicelib.DeviceInfo

import io.reactivex.Completable

/**
 * Internal, so code outside the module reaches it only through MediaRoomCommandSource.
 */
internal class MediaRoomCommandSourceImpl(
        private val manager: IMediaSmartObjectRoomManager,
        private val deviceInfo: DeviceInfo
) : MediaRoomCommandSource {

    /**
     * No work runs here. Whether a command is sent when the Completable is built or when it is
     * subscribed depends on the manager.
     */
    override fun mute(roomId: Int): Completable =
            manager.mute(roomId)

    override fun toggleMute(roomId: Int): Completable =
            manager.toggleMute(roomId)

    override fun unmute(roomId: Int): Completable =
            manager.unmute(roomId)

    override fun adjustVolume(roomId: Int, adjustmentType: Int): Completable =
            manager.adjustVolume(roomId, adjustmentType)

    /**
     * slideType and slideToValue are forwarded as given, and any range check on the value is left
     * to the manager.
     */
    override fun slideVolume(roomId: Int, slideToValue: Int, slideType: VolumeSlideType): Completable =
            manager.slideVolume(roomId, slideToValue, slideType)

    override fun routeSource(roomId: Int, sourceId: Int): Completable =
            manager.routeSource(roomId, sourceId)

    override fun powerOn(roomId: Int): Completable =
            manager.powerOn(roomId)

    override fun powerOff(roomId: Int): Completable =
            manager.powerOff(roomId)

    /**
     * deviceInfo.deviceId is read when this Completable is built, not when it is subscribed.
     */
    override fun powerOffAllRooms(): Completable =
            manager.powerOffAllRooms(deviceInfo.deviceId)

    override fun setSleepTimer(roomId: Int, value: Int): Completable =
            manager.setSleepTimer(roomId, value)

    override fun cancelSleepTimer(roomId: Int): Completable =
            manager.cancelSleepTimer(roomId)

    override fun adjustAudioSetting(endpointId: Int, audioSetting: Int, adjustmentType: Int): Completable =
            manager.adjustAudioSetting(endpointId, audioSetting, adjustmentType)

    override fun setAudioSetting(endpointId: Int, audioSetting: Int, value: Int): Completable =
            manager.setAudioSetting(endpointId, audioSetting, value)

    override fun resetDefault(endpointId: Int, audioSetting: Int): Completable =
            manager.resetDefault(endpointId, audioSetting)

    override fun routeDefaultSource(roomId: Int): Completable =
            manager.routeDefaultSource(roomId)
}
