/*
 * Groups the camera id, the command and its trigger type into one params object for the camera
 * send-command request, with wire names fixed by Gson annotations.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras

import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCameraCommand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType
import com.google.gson.annotations.SerializedName

internal data class CamerasSendCommandParams(
        @SerializedName("cameraId") val cameraId: Int,
        @SerializedName("command") val command: RpcCameraCommand,
        @SerializedName("triggerType") val triggerType: RpcCommandTriggerType
)
