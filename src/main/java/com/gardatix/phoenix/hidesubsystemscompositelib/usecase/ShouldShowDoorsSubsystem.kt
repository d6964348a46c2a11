/*
 * Publishes one shared Boolean stream that says whether the doors subsystem should be shown. The
 * answer passes three checks in order: the connection must support version one of the doors API,
 * the user must not have hidden the doors subsystem, and at least one lock, garage door or gate
 * must be configured. Each switchMap drops the inner stream it built for the previous upstream
 * value. A later change to the API status or the hidden flag therefore replaces the door queries
 * instead of merging with them.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorWithState
import com.gardatix.phoenix.doorslib.usecase.QueryDoorTypeWithState
import com.gardatix.phoenix.doorslib.usecase.QueryDoorWithStateParams
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import io.reactivex.Flowable
import io.reactivex.functions.Function3

class ShouldShowDoorsSubsystem(
    queryDoorTypeWithState: QueryDoorTypeWithState,
    queryIsSubsystemHidden: QueryIsSubsystemHidden,
    queryIsApiSupported: QueryIsApiSupported,
) : QueryUseCase<Boolean> {
    /**
     * The chain is built once per instance, so every invoke call returns the same stream.
     * distinctUntilChanged suppresses repeats: two door updates that both leave a configured lock
     * emit true only once.
     */
    private val shouldShowDoorsSubsystem = queryIsApiSupported(
        QueryIsApiSupported.Param(
            apiType = RpcApiType.DOORS,
            version = RpcApiVersions.Doors.ONE.value
        )
    ).switchMap { isDoorsApiSupported ->
        when (isDoorsApiSupported) {
            // Nothing is emitted while disconnected. switchMap has already disposed the earlier
            // inner stream, so subscribers get no further updates until the connection status
            // changes.
            QueryIsApiSupported.Result.NotConnected -> Flowable.never()
            QueryIsApiSupported.Result.ApiSupported -> queryIsSubsystemHidden(
                QueryIsSubsystemHiddenParam(
                    subsystemType = SubsystemType.DOORS
                )
            ).switchMap { areDoorsHidden ->
                if (areDoorsHidden) {
                    Flowable.just(false)
                } else {
                    val locks = queryDoorTypeWithState(
                        QueryDoorWithStateParams(
                            type = DoorType.LOCK
                        )
                    )
                    val garages = queryDoorTypeWithState(
                        QueryDoorWithStateParams(
                            type = DoorType.GARAGE_DOOR
                        )
                    )
                    val gates = queryDoorTypeWithState(
                        QueryDoorWithStateParams(
                            type = DoorType.GATE
                        )
                    )
                    // combineLatest waits until all three door queries have emitted at least once.
                    // After that, it recomputes whenever any one of them emits.
                    Flowable.combineLatest(
                        locks,
                        garages,
                        gates,
                        Function3 { lockList: List<DoorWithState>, garageList: List<DoorWithState>, gateList: List<DoorWithState> ->
                            shouldShowSubsystem(lockList, garageList, gateList)
                        })
                }
            }
            QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(false)
        }
    }.distinctUntilChanged().shareReplayLatest()

    override fun invoke(): Flowable<Boolean> {
        return shouldShowDoorsSubsystem
    }

    private fun shouldShowSubsystem(
        locks: List<DoorWithState>,
        garages: List<DoorWithState>,
        gates: List<DoorWithState>
    ): Boolean {
        // One configured door of any of the three types is enough. Empty lists, or lists holding
        // only unconfigured doors, give false.
        return locks.any { it.door.isConfigured } ||
                garages.any { it.door.isConfigured } ||
                gates.any { it.door.isConfigured }
    }
}
