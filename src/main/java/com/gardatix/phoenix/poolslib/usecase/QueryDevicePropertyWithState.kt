/*
 * Turns the stream of one pool and its live state into a stream that pairs one part's device
 * property with that property's current state. Each emission from QueryPoolWithState is searched
 * twice by part id and property key, once in the pool's parts and once in its part states. If
 * either search finds no match, it gives that type's EMPTY value instead of failing.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.devicepropertymodels.DeviceProperty
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState
import com.gardatix.phoenix.poolslib.model.PoolWithState

import io.reactivex.Flowable

class QueryDevicePropertyWithState(
    private val queryPoolWithState: QueryPoolWithState
) : QueryUseCaseWithParam<QueryDevicePropertyWithState.Request, QueryDevicePropertyWithState.Response> {

    /**
     * Response is a data class, so distinctUntilChanged drops an emission when both values equal
     * the previous ones, even if other parts of the pool changed.
     */
    override fun invoke(param: Request): Flowable<Response> =
        queryPoolWithState(param.poolId)
            .map { poolWithState -> toPoolDevicePropertyWithState(poolWithState, param) }
            .distinctUntilChanged()

    private fun toPoolDevicePropertyWithState(
        poolWithState: PoolWithState, param: Request
    ): Response =
        Response(getDeviceProperty(poolWithState, param), getDevicePropertyState(poolWithState, param))

    private fun getDeviceProperty(poolWithState: PoolWithState, param: Request): DeviceProperty =
        poolWithState.pool.parts.firstOrNull { it.id ==  param.poolPartId }
            ?.properties?.firstOrNull { it.key ==  param.devicePropertyKey }
            ?: DeviceProperty.EMPTY


    private fun getDevicePropertyState(poolWithState: PoolWithState, param: Request): DevicePropertyState =
        poolWithState.poolState.partStates.firstOrNull { it.poolPartId == param.poolPartId }
            ?.properties?.firstOrNull { it.key ==  param.devicePropertyKey }
            ?: DevicePropertyState.EMPTY


    data class Response(
        val deviceProperty: DeviceProperty,
        val devicePropertyWithState: DevicePropertyState
    )
    data class Request(val poolId: Int, val poolPartId: String, val devicePropertyKey: String)
}
