/*
 * Emits all cameras, or an empty list while the cameras subsystem is hidden; the stream is built
 * once per instance, and every invoke returns that same Flowable.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.cameraslib.model.CameraList
import com.gardatix.phoenix.cameraslib.usecase.QueryAllCameras
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam

import io.reactivex.Flowable

class QueryCamerasWithHiddenState(
    private val queryIsSubsystemHidden: QueryIsSubsystemHidden,
    private val queryAllCameras: QueryAllCameras
) : QueryUseCase<CameraList> {

    /**
     * switchMap cancels the running cameras query whenever the hidden flag emits, so hiding takes
     * effect at once; distinctUntilChanged then drops consecutive equal lists, e.g.
     * CameraList.EMPTY sent again when the flag repeats true.
     */
    private val camerasWithHiddenState: Flowable<CameraList> =
        queryIsSubsystemHidden(
            QueryIsSubsystemHiddenParam(SubsystemType.CAMERAS)
        )
            .switchMap<CameraList> { isCamerasSubsystemHidden ->
                if (isCamerasSubsystemHidden) {
                    Flowable.just(CameraList.EMPTY)
                } else {
                    queryAllCameras()
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke(): Flowable<CameraList> {
        return camerasWithHiddenState
    }
}
