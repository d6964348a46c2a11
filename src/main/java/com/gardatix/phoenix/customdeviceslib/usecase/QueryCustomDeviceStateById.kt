/*
 * Narrows the shared device state list to the state of a single device id, falling back to
 * DeviceState.EMPTY.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.customdeviceslib.model.DeviceState

import io.reactivex.Flowable

@Mockable
open class QueryCustomDeviceStateById(
        private val queryCustomDeviceStates: QueryCustomDeviceStates
) : QueryUseCaseWithParam<Int, DeviceState> {

    override operator fun invoke(param: Int): Flowable<DeviceState> {
        return queryCustomDeviceStates()
                .map {
                    // A missing device maps to DeviceState.EMPTY rather than an error, so
                    // subscribers see EMPTY until it appears.
                    it.states.find { deviceState -> deviceState.deviceId == param } ?: DeviceState.EMPTY
                }
                .distinctUntilChanged()
    }
}
