/*
 * Emits the device with the given id from the live device list, or Device.EMPTY when none matches,
 * and only when that result changes.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.customdeviceslib.model.Device

class QueryCustomDeviceById(
    private val queryCustomDevices: QueryCustomDevices
) : QueryUseCaseWithParam<Int, Device> {
    override fun invoke(param: Int) =
        queryCustomDevices().map {
            it.devices.find { device -> device.id == param } ?: Device.EMPTY
        }.distinctUntilChanged()
}
