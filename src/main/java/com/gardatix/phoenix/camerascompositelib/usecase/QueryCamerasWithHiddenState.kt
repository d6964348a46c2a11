/*
 * Merges the cameras subsystem's hidden flag with the full camera list into one stream that the
 * other camera queries build on. A hidden subsystem replaces the list with CameraList.EMPTY. The
 * chain is built once, when the instance is constructed, and every caller shares it.
 */
package com.gardatix.phoenix.camerascompositelib.usecase

import com.gardatix.phoenix.cameraslib.model.CameraList
import com.gardatix.phoenix.cameraslib.usecase.QueryAllCameras
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import io.reactivex.Flowable

class QueryCamerasWithHiddenState (
    private val queryIsSubsystemHidden: QueryIsSubsystemHidden,
    private val queryAllCameras: QueryAllCameras
) : QueryUseCase<CameraList> {

    // A hidden cameras subsystem is reported as an empty camera list
    private val camerasWithHiddenState: Flowable<CameraList> =
        queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.CAMERAS))
            .switchMap {
                // switchMap disposes the previous inner stream on each flag change. For example,
                // true stops list updates from queryAllCameras, and false subscribes to it again.
                if (it) Flowable.just(CameraList.EMPTY) else queryAllCameras()
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Returns the same Flowable instance on every call instead of building a new chain.
     */
    override fun invoke() = camerasWithHiddenState
}
