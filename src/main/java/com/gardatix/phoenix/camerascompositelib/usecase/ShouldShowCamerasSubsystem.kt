/*
 * Decides whether the cameras subsystem should be shown. It is true only when the cameras API at
 * version ONE is supported and at least one visible camera exists. Each API-support result selects
 * a source through switchMap, and the resulting Boolean stream is built once per instance.
 */
package com.gardatix.phoenix.camerascompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import io.reactivex.Flowable

class ShouldShowCamerasSubsystem (
    queryIsApiSupported: QueryIsApiSupported,
    private val queryCamerasWithHiddenState: QueryCamerasWithHiddenState
) : QueryUseCase<Boolean> {

    private val shouldShowCamerasSubsystem: Flowable<Boolean> =
        queryIsApiSupported(
            param = QueryIsApiSupported.Param(RpcApiType.CAMERAS, RpcApiVersions.Cameras.ONE.value)
        )
            .switchMap { result ->
                when (result) {
                    // While not connected nothing further is emitted, so subscribers receive no
                    // false value until the connection result changes.
                    QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                    // A hidden subsystem yields an empty list, so hiding it makes this false.
                    QueryIsApiSupported.Result.ApiSupported ->
                        queryCamerasWithHiddenState().map { cameraList -> cameraList.cameras.isNotEmpty() }
                    // An unsupported API always maps to false, whatever cameras exist.
                    QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(false)
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Every call returns the single stream built at construction.
     */
    override fun invoke() = shouldShowCamerasSubsystem
}
