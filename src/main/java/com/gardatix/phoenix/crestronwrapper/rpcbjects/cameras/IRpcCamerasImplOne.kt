/*
 * Sends camera requests through the shared command factory. The list query builds a response
 * consumer per command id, which parses the reply into a camera list with Moshi and either
 * succeeds with it or fails with an RpcException carrying the error JSON. The minimum-time setter
 * issues a plain command with only that field set. Command sending completes at once without
 * reaching the factory.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCameraCommand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCameraList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class IRpcCamerasImplOne(
    private val pyngCommandFactory: PyngCommandFactory
) : IRpcCameras {

    override fun getAllCameras(
        cameraListRevstamp: Long
    ): Single<RpcCameraList> {
        // Passed to the consumer so the Moshi parser knows which class to build from the response
        // body.
        val responseType: Type = RpcCameraList::class.java
        return pyngCommandFactory.createQuery(
            IRpcCameras.INSTANCE_NAME,
            IRpcCameras.COMMAND_GET_ALL_CAMERAS,
            CameraParams(cameraListRevstamp),
            { emitter: SingleEmitter<RpcCameraList>, commandId: Int ->
                // Emits the parsed camera list, or an RpcException when the response carries an error
                object : ResponseConsumer<RpcCameraList>(commandId, responseType, MoshiProvider.get()) {
                    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcCameraList?) {
                        if (rpcResponse.hasError()) {
                            // tryOnError is used so an error arriving after the subscriber has
                            // gone does not reach the global RxJava error handler.
                            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        } else {
                            emitter.onSuccess(response!!)
                        }
                    }
                }
            }
        )
    }

    override fun setCameraListChangedMinimumTime(minimumTime: Int): Completable {
        // Only minimumTime is set, so cameraListRevstamp stays null in these params.
        return pyngCommandFactory.createCommand(IRpcCameras.INSTANCE_NAME,
            IRpcCameras.COMMAND_SET_CAMERA_LIST_CHANGED_MINIMUM_TIME,
            CameraParams(minimumTime = minimumTime))
    }

    // No command is sent here; completes immediately
    override fun sendCommand(
            cameraId: Int,
            command: RpcCameraCommand,
            triggerType: RpcCommandTriggerType
    ): Completable = Completable.complete()
}
