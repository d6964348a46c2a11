/*
 * Reports whether the cameras subsystem can be shown: it watches the support status of version one
 * of the cameras API and, only while that API is supported, whether any camera exists. The stream
 * is built once when the object is created, and every invoke call returns that same instance.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.cameraslib.usecase.QueryAllCameras
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import io.reactivex.Flowable

class QueryCamerasSubsystemIsConfiguredAndAvailable(
    private val queryIsApiSupported: QueryIsApiSupported,
    private val queryAllCameras: QueryAllCameras
) : QueryUseCase<Boolean> {

    private val camerasSubsystemIsConfiguredAndAvailable: Flowable<Boolean> =
        queryIsApiSupported(
            QueryIsApiSupported.Param(
                RpcApiType.CAMERAS,
                RpcApiVersions.Cameras.ONE.value
            )
        )
            .switchMap {
                when (it) {
                    // Switching to a stream that never emits cancels any camera query already
                    // running, so no new value is produced until another support status arrives.
                    QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                    QueryIsApiSupported.Result.ApiSupported ->
                        queryAllCameras().map {
                            it.cameras.isNotEmpty()
                        }
                    QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(false)
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke(): Flowable<Boolean> = camerasSubsystemIsConfiguredAndAvailable
}
