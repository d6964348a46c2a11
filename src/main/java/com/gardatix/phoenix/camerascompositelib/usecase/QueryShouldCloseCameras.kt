/*
 * Passes on only the empty camera lists from the hidden-aware stream, whether the subsystem is
 * hidden or no cameras exist.
 */
package com.gardatix.phoenix.camerascompositelib.usecase

import com.gardatix.phoenix.cameraslib.model.CameraList
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable

class QueryShouldCloseCameras (
    private val queryCamerasWithHiddenState: QueryCamerasWithHiddenState
) : QueryUseCase<CameraList> {

    /**
     * Because deduplication runs after the filter, an empty list equal to the last one emitted is
     * dropped, even if non-empty lists arrived in between.
     */
    override fun invoke(): Flowable<CameraList> =
        queryCamerasWithHiddenState()
            .filter { cameraList -> cameraList.cameras.isEmpty() }
            .distinctUntilChanged()
}
