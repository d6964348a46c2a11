/*
 * Forwards a camera command request to the camera source and returns its Completable.
 */
package com.gardatix.phoenix.cameraslib.usecase

import com.gardatix.phoenix.cameraslib.source.CamerasSource
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

import io.reactivex.Completable

class SendCameraCommand(private val camerasSource: CamerasSource) :
    CommandUseCaseWithParam<SendCameraCommandParam> {
    /**
     * Unpacks the param into ID, command and trigger type in the order sendCommand expects.
     */
    override fun invoke(param: SendCameraCommandParam): Completable =
        camerasSource.sendCommand(
            param.cameraId,
            param.cameraCommand,
            param.triggerType
        )
}
