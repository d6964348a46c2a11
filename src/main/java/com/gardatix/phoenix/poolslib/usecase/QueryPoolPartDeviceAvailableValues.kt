/*
 * Streams the available values of one device property on one pool part, looked up by part id and
 * then property key in the pool definition carried by each emission of QueryPoolWithState.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyAvailableValue

import io.reactivex.Flowable

class QueryPoolPartDeviceAvailableValues(
        private val queryPoolWithState: QueryPoolWithState
) : QueryUseCaseWithParam<QueryPoolPartDeviceAvailableValues.Request, List<DevicePropertyAvailableValue>> {

    data class Request(val poolId: Int, val poolPartId: String, val devicePropertyKey: String)

    override fun invoke(param: Request): Flowable<List<DevicePropertyAvailableValue>> {
        return queryPoolWithState(param.poolId)
                // Empty list when the part, the property or its available values are missing
                .map { it.pool.parts.find { it.id == param.poolPartId }?.properties?.find { it.key == param.devicePropertyKey }?.availableValues ?: emptyList() }
                .distinctUntilChanged()
    }
}
