/*
 * Maps a custom device id to its device definition by matching the device's deviceDefinitionId
 * against the current definition list, emitting DeviceDefinition.EMPTY when none matches.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinition
import io.reactivex.Flowable

@Mockable
open class QueryCustomDeviceDefinitionByDeviceId(
    private val queryCustomDeviceById: QueryCustomDeviceById,
    private val queryCustomDeviceDefinitions: QueryCustomDeviceDefinitions
) : QueryUseCaseWithParam<Int, DeviceDefinition> {

    override fun invoke(param: Int): Flowable<DeviceDefinition> {
        // switchMap drops the previous definition-list subscription whenever the device emits
        // again; distinctUntilChanged hides repeated equal results.
        return queryCustomDeviceById(param)
            .switchMap { device ->
                queryCustomDeviceDefinitions().map { list ->
                    list.definitions.find { it.deviceDefinitionId == device.deviceDefinitionId }
                        ?: DeviceDefinition.EMPTY
                }
            }
            .distinctUntilChanged()
    }
}
