/*
 * Reuses the first implementation by delegation for the list query and minimum-time setter,
 * replacing only command sending, which here sends a SendCommand request carrying the camera id,
 * command and trigger type through the command factory.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCameraCommand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType

import io.reactivex.Completable

class IRpcCamerasImplTwo(
    iRpcCamerasImplOne: IRpcCamerasImplOne,
    private val pyngCommandFactory: PyngCommandFactory
) : IRpcCameras by iRpcCamerasImplOne {

    override fun sendCommand(
            cameraId: Int,
            command: RpcCameraCommand,
            triggerType: RpcCommandTriggerType
    ): Completable = pyngCommandFactory.createCommand(
            IRpcCameras.INSTANCE_NAME,
            IRpcCameras.COMMAND_SEND_COMMAND,
            CamerasSendCommandParams(cameraId, command, triggerType))

}
