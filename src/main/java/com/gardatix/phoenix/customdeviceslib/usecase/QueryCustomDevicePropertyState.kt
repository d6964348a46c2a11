/*
 * Watches a device's state and maps each emission to one property state chosen by key and id. When
 * nothing matches, it falls back to DevicePropertyState.EMPTY with a warning, then drops repeated
 * values.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState
import io.reactivex.Flowable
import timber.log.Timber

@Mockable
class QueryCustomDevicePropertyState(private val queryCustomDeviceStateById: QueryCustomDeviceStateById) :
    QueryUseCaseWithParam<QueryCustomDevicePropertyState.Param, DevicePropertyState> {

    data class Param(val deviceId: Int, val key: String? = null, val id: String? = null)

    override operator fun invoke(param: Param): Flowable<DevicePropertyState> {
        return queryCustomDeviceStateById(param.deviceId)
            .map {
                val propertyState = it.properties.getPropertyState(param.key, param.id)
                if (propertyState == null) {
                    Timber.w("Device property state for a device ${param.deviceId} with key (${param.key},${param.id}) doesn't exist.")
                    DevicePropertyState.EMPTY
                } else propertyState
            }.distinctUntilChanged()
    }

    /**
     * Blank or null parts count as absent. With both given, both must match; otherwise the one
     * given is used, so key temp with a blank id matches by key alone. With neither, EMPTY is
     * returned directly rather than null, so no warning is logged.
     */
    private fun List<DevicePropertyState>.getPropertyState(key: String?, id: String?) =
        when {
            !key.isNullOrBlank() && !id.isNullOrBlank() -> firstOrNull { it.key == key && it.id == id }
            !key.isNullOrBlank() -> firstOrNull { it.key == key }
            !id.isNullOrBlank() -> firstOrNull { it.id == id }
            else -> DevicePropertyState.EMPTY
        }
}
