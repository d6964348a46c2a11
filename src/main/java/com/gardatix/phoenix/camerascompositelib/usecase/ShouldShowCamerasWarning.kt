/*
 * Reports whether any visible camera is offline, gated on support for the cameras API at version
 * ONE. The API result picks the source through switchMap, and the deduplicated Boolean stream is
 * built once per instance and shared by all callers.
 */
package com.gardatix.phoenix.camerascompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.cameraslib.model.CameraDeviceStateType
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import io.reactivex.Flowable

class ShouldShowCamerasWarning (
    queryIsApiSupported: QueryIsApiSupported,
    private val queryCamerasWithHiddenState: QueryCamerasWithHiddenState
) : QueryUseCase<Boolean> {

    private val shouldShowCamerasWarning: Flowable<Boolean> =
        queryIsApiSupported(
            param = QueryIsApiSupported.Param(RpcApiType.CAMERAS, RpcApiVersions.Cameras.ONE.value)
        )
            .switchMap { result ->
                when (result) {
                    // Nothing is emitted while disconnected, so a disconnect neither clears nor
                    // raises the warning.
                    QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                    // any() is false on an empty list, so a hidden subsystem or no cameras gives
                    // false. A list with one OFFLINE camera among others gives true.
                    QueryIsApiSupported.Result.ApiSupported ->
                        queryCamerasWithHiddenState().map { cameraList ->
                            cameraList.cameras.any { camera ->
                                camera.deviceState == CameraDeviceStateType.OFFLINE
                            }
                        }
                    // An unsupported API always maps to false.
                    QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(false)
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Returns the same stream instance on each call.
     */
    override fun invoke() = shouldShowCamerasWarning
}
