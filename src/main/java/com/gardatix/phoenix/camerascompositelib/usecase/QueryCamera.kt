/*
 * Looks up a single camera by id in the hidden-aware camera list and re-emits it as that list
 * changes.
 */
package com.gardatix.phoenix.camerascompositelib.usecase

import com.gardatix.phoenix.cameraslib.model.Camera
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import io.reactivex.Flowable

class QueryCamera (
    private val queryCamerasWithHiddenState: QueryCamerasWithHiddenState
) : QueryUseCaseWithParam<Int, Camera> {

    /**
     * If no camera has the id, or the subsystem is hidden, this emits Camera.EMPTY. Values equal
     * to the previous emission are dropped.
     */
    override fun invoke(param: Int): Flowable<Camera> =
        queryCamerasWithHiddenState()
            .map { cameraList ->
                cameraList.cameras.firstOrNull { camera ->
                    camera.id == param
                } ?: Camera.EMPTY
            }
            .distinctUntilChanged()
}
