/*
 * Wraps the camera source's list stream as a query use case.
 */
package com.gardatix.phoenix.cameraslib.usecase

import com.gardatix.phoenix.cameraslib.model.CameraList
import com.gardatix.phoenix.cameraslib.source.CamerasSource
import com.gardatix.phoenix.core.usecase.QueryUseCase

import io.reactivex.Flowable

/**
 * Use case for querying camera list.
 */
class QueryAllCameras(private val cameraSource: CamerasSource) : QueryUseCase<CameraList> {

    /**
     * Drops a list that equals, by CameraList equality, the one emitted just before it.
     */
    override operator fun invoke(): Flowable<CameraList> = cameraSource.cameras().distinctUntilChanged()
}
