/*
 * Turns the deduplicated camera list stream into a stream of whether a given camera ID is present.
 */
package com.gardatix.phoenix.cameraslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

/**
 * Checks if camera with given ID exists.
 */
class QueryIsCameraAvailable(private val queryAllCameras: QueryAllCameras) : QueryUseCaseWithParam<Int, Boolean> {

    /**
     * Repeated results are dropped: true, true, false emits true, false.
     */
    override operator fun invoke(param: Int): Flowable<Boolean> =
        queryAllCameras().map { cameraList -> cameraList.cameras.any { camera -> camera.id == param } }
            .distinctUntilChanged()
}
