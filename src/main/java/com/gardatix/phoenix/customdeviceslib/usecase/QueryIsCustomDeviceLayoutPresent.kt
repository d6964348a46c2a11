/*
 * Emits whether a custom device's UI definition contains a layout with the given id, and checks
 * again each time the device definition stream emits.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam

import io.reactivex.Flowable

class QueryIsCustomDeviceLayoutPresent(
    private val queryCustomDeviceDefinitionByDeviceId: QueryCustomDeviceDefinitionByDeviceId
) : QueryUseCaseWithCachedParam<QueryIsCustomDeviceLayoutPresent.Param, Boolean>() {

    data class Param(
        val deviceId: Int,
        val layoutId: String
    )

    override fun createQuery(param: Param): Flowable<Boolean> {
        return queryCustomDeviceDefinitionByDeviceId(param.deviceId)
            .map { definition ->
                val selectedLayout = definition.uiDefinition?.layouts?.find { it.id == param.layoutId }

                // A null uiDefinition or null layouts list yields false, as does a missing id. The
                // distinctUntilChanged below collapses repeats, so true, true, false reaches
                // subscribers as true, false.
                selectedLayout != null
            }
            .distinctUntilChanged()
    }
}
