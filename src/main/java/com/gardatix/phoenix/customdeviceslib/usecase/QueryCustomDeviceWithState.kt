/*
 * Pairs a device with its state by id. A DeviceWithState is emitted only after both streams have
 * emitted, and again whenever either one changes, with equal consecutive pairs skipped.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.customdeviceslib.model.DeviceWithState

import io.reactivex.Flowable

class QueryCustomDeviceWithState(
    private val queryCustomDeviceById: QueryCustomDeviceById,
    private val queryCustomDeviceStateById: QueryCustomDeviceStateById
) : QueryUseCaseWithParam<Int, DeviceWithState> {

    override operator fun invoke(param: Int): Flowable<DeviceWithState> {
        return Flowable.combineLatest(
            queryCustomDeviceById(param),
            queryCustomDeviceStateById(param),
            ::DeviceWithState
        ).distinctUntilChanged()
    }

}
