/*
 * Maps each emission of queryRoomShadeStates for the given Int into a single ShadeErrorState that
 * summarizes every shade's state, so one summary is emitted per upstream emission.
 */
package com.gardatix.phoenix.shadeslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.shadeslib.model.ShadeDeviceStateType
import com.gardatix.phoenix.shadeslib.model.ShadeErrorType

import io.reactivex.Flowable

class QueryShadeErrorState(
    private val queryRoomShadeStates: QueryRoomShadeStates
) : QueryUseCaseWithParam<Int, ShadeErrorState> {
override operator fun invoke(param: Int): Flowable<ShadeErrorState>  =
    queryRoomShadeStates(param)
        .map { roomShadeStates ->
            when {
                // The branches are checked in order, so OFFLINE outranks BATTERY_LOW, which
                // outranks GROUP_PARTIALLY_OFFLINE: one offline shade plus another with a low
                // battery yields OFFLINE. An empty shadeStates list matches no branch and gives
                // NO_ERROR.
                roomShadeStates.shadeStates.any { shadeState ->
                    shadeState.deviceState == ShadeDeviceStateType.OFFLINE
                } -> ShadeErrorState.OFFLINE
                roomShadeStates.shadeStates.any { shadeState ->
                    shadeState.shadeErrors.any{ shadeErrorType ->
                        shadeErrorType == ShadeErrorType.BATTERY_LOW
                    }
                } -> ShadeErrorState.BATTERY_LOW
                roomShadeStates.shadeStates.any { shadeState ->
                    shadeState.shadeErrors.any{ shadeErrorType ->
                        shadeErrorType == ShadeErrorType.GROUP_PARTIALLY_OFFLINE
                    }
                } -> ShadeErrorState.GROUP_PARTIALLY_OFFLINE
                else -> ShadeErrorState.NO_ERROR
            }
        }
}
