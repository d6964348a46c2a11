/*
 * Turns a device property and its current state into the display name of the available value that
 * matches the state value. The name is emitted as a String, and a repeated name is skipped.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.devicepropertymodels.DeviceProperty
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState

import io.reactivex.Flowable

class QueryPoolLightsSelectedColor(private val queryDevicePropertyWithState: QueryDevicePropertyWithState) :
    QueryUseCaseWithParam<QueryPoolLightsSelectedColor.Request, String> {

    data class Request(val poolId: Int, val poolPartId: String, val devicePropertyKey: String)

    override fun invoke(param: Request): Flowable<String> =
        queryDevicePropertyWithState(
        QueryDevicePropertyWithState.Request(param.poolId, param.poolPartId, param.devicePropertyKey)
    ).map {
        it.devicePropertyWithState.toPoolLightsSelectedColor(it.deviceProperty)
    }.distinctUntilChanged()

    private fun DevicePropertyState?.toPoolLightsSelectedColor(deviceProperty: DeviceProperty) =
        deviceProperty.availableValues.asSequence().firstOrNull {
            // When the state is null, each available value is compared against null. If nothing
            // matches, the name is an empty string.
            it.value == this?.value
        }?.name ?: ""
}
