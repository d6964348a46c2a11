/*
 * Picks one device property state by key out of the property list stream from
 * QueryPoolPartProperties, emitting again only when that property changes.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState

import io.reactivex.Flowable

class QueryPoolPartProperty(
        private val queryPoolPartProperties: QueryPoolPartProperties
) : QueryUseCaseWithParam<QueryPoolPartProperty.Request, DevicePropertyState> {

    data class Request(val poolId: Int, val poolPartId: String, val propertyKey: String)

    override fun invoke(param: Request): Flowable<DevicePropertyState> {
        return queryPoolPartProperties(QueryPoolPartProperties.Request(param.poolId, param.poolPartId))
                .map { devicePropertyState -> devicePropertyState.find { it.key == param.propertyKey } ?: DevicePropertyState.EMPTY }
                .distinctUntilChanged()
    }
}
