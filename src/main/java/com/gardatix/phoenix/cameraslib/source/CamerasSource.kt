/*
 * Describes reactive access to cameras: a camera list stream, plus commands and a change-interval
 * setting that complete as Completables.
 */
package com.gardatix.phoenix.cameraslib.source

import com.gardatix.phoenix.cameraslib.model.CameraCommand
import com.gardatix.phoenix.cameraslib.model.CameraCommandTriggerType
import com.gardatix.phoenix.cameraslib.model.CameraList

import io.reactivex.Completable
import io.reactivex.Flowable

interface CamerasSource {
    fun setCameraListChangedMinimumTime(minimumTime: Int): Completable
    fun sendCommand(cameraId: Int,
                    cameraCommand: CameraCommand,
                    triggerType: CameraCommandTriggerType): Completable

    /**
     * The revstamp defaults to 0 when callers omit it.
     */
    fun cameras(revstamp: Long = 0L): Flowable<CameraList>
}
