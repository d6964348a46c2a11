/*
 * Watches the custom device definition for a device and maps each emitted definition to the
 * property whose key matches. When none matches, it emits DeviceProperty.EMPTY and logs a warning.
 * distinctUntilChanged drops repeats, so consumers see a new value only when the found property
 * changes.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.devicepropertymodels.DeviceProperty
import io.reactivex.Flowable
import timber.log.Timber

@Mockable
class QueryCustomDeviceProperty(private val queryCustomDeviceDefinitionByDeviceId: QueryCustomDeviceDefinitionByDeviceId) :
    QueryUseCaseWithParam<QueryCustomDeviceProperty.Param, DeviceProperty> {

    data class Param(val deviceId: Int, val key: String)

    override operator fun invoke(param: Param): Flowable<DeviceProperty> {
        return queryCustomDeviceDefinitionByDeviceId(param.deviceId)
            .map {
                val property = it.properties.getProperty(param.key)
                if (property == null) {
                    Timber.w("Device property for a device ${param.deviceId} with key ${param.key} doesn't exist.")
                    DeviceProperty.EMPTY
                } else property
            }.distinctUntilChanged()
    }

    /**
     * With duplicate keys, the first entry in list order wins.
     */
    private fun List<DeviceProperty>.getProperty(key: String): DeviceProperty? = firstOrNull { it.key == key }
}
