/*
 * Combines security-system offline status with door and thermostat states into one stream of
 * HomeErrorStatus flags. The stream is built once in the constructor, and invoke returns that same
 * instance. Doors and thermostats each pass through switchMap on their hidden flag, so toggling
 * visibility swaps between the live device list and an empty list. toErrorStatus reduces the three
 * latest values, and distinctUntilChanged drops repeated statuses.
 */
package com.gardatix.phoenix.homecompositelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatsWithState
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.doorslib.model.DoorWithState
import com.gardatix.phoenix.doorslib.usecase.QueryDoorsWithState
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam

import io.reactivex.Flowable
import io.reactivex.functions.Function3

class QueryHomeErrorStatus(
    queryAnySecuritySystemIsOffline: QueryAnySecuritySystemIsOffline,
    queryDoorsWithState: QueryDoorsWithState,
    queryThermostatsWithState: QueryThermostatsWithState,
    queryIsSubsystemHidden: QueryIsSubsystemHidden
) : QueryUseCase<QueryHomeErrorStatus.HomeErrorStatus> {

    data class HomeErrorStatus(val isAnyDeviceOffline: Boolean, val hasAnyDeviceLowBattery: Boolean)

    private val errorStatus: Flowable<HomeErrorStatus>

    /**
     * combineLatest emits only after each of the three sources has emitted at least once, so a
     * silent source holds back every status.
     */
    init {
        // Hidden subsystems contribute an empty device list
        errorStatus = Flowable.combineLatest(
            queryAnySecuritySystemIsOffline(),
            queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.DOORS)).switchMap { isDoorsHidden ->
                if (!isDoorsHidden) queryDoorsWithState()
                else Flowable.just(emptyList())
            },
            queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.CLIMATE)).switchMap { isClimateHidden ->
                if (!isClimateHidden) queryThermostatsWithState()
                else Flowable.just(emptyList())
            },
            Function3(::toErrorStatus)
        )
            .distinctUntilChanged()
            .shareReplayLatest()
    }

    override fun invoke(): Flowable<HomeErrorStatus> {
        return errorStatus
    }

    private fun toErrorStatus(
        isAnySecuritySystemDeviceOffline: Boolean,
        doorsWithStates: List<DoorWithState>,
        thermostatsWithStates: List<ThermostatWithState>
    ): HomeErrorStatus {
        // The offline checks short-circuit in order: if the security flag is false, one offline
        // door makes this true and the thermostats are never scanned.
        val isAnyDeviceOffline = isAnySecuritySystemDeviceOffline
                || doorsWithStates.any { it.doorState.isOffline() }
                || thermostatsWithStates.any { it.thermostatState.isOffline }
        // Only doors and thermostats count toward low battery, because the security input is a
        // single offline flag.
        val hasAnyDeviceLowBattery = doorsWithStates.any { it.doorState.hasLowBattery() }
                || thermostatsWithStates.any { it.thermostatState.hasLowBattery }
        return HomeErrorStatus(
            isAnyDeviceOffline,
            hasAnyDeviceLowBattery
        )
    }


}
