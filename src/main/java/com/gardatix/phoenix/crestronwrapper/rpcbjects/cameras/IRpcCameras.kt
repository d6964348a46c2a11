/*
 * Declares the camera RPC calls: fetching the camera list against a revision stamp, sending a
 * command to one camera, and setting the minimum time for list-change events. The companion holds
 * the names that implementations pass to the command factory.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras

import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCameraCommand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCameraList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType

import io.reactivex.Completable
import io.reactivex.Single

interface IRpcCameras {

    /**
     * Overrides inherit these defaults, so callers may omit the revstamp on any implementation.
     */
    fun getAllCameras(
            cameraListRevstamp: Long = 0
    ): Single<RpcCameraList>

    fun sendCommand(
            cameraId: Int,
            command: RpcCameraCommand,
            triggerType: RpcCommandTriggerType
    ): Completable

    fun setCameraListChangedMinimumTime(minimumTime: Int = 0): Completable

    companion object {
        const val INSTANCE_NAME = "IRpcCameras"
        const val COMMAND_GET_ALL_CAMERAS = "GetAllCameras"
        const val COMMAND_SEND_COMMAND = "SendCommand"
        const val COMMAND_SET_CAMERA_LIST_CHANGED_MINIMUM_TIME = "SetCameraListChangedMinimumTime"


        /**
         * Resolves to "IRpcCameras.Event", the instance name with ".Event" appended.
         */
        const val EVENT = "$INSTANCE_NAME.Event"
        const val EVENT_CAMERA_LIST_CHANGED = "CameraListChangedEvent"

    }
}
