/*
 * Streams the distinct category names of the values available for one pool part property. The
 * request fields are passed unchanged to QueryPoolPartDeviceAvailableValues. Each emitted list is
 * reduced to its categories in first-seen order. A new list is emitted only when it differs from
 * the last one.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyAvailableValue

import io.reactivex.Flowable

class QueryPoolLightsCategories(private val queryPoolPartDeviceAvailableValue: QueryPoolPartDeviceAvailableValues): QueryUseCaseWithParam<QueryPoolLightsCategories.Request, List<String>> {
    override fun invoke(param: Request): Flowable<List<String>> {
        val request = QueryPoolPartDeviceAvailableValues.Request(
            param.poolId,
            param.poolPartId,
            param.devicePropertyKey
        )
        // Example: available values with categories A, null, A and B give [A, Other, B].
        return queryPoolPartDeviceAvailableValue(request)
            .map { availableValue -> toPoolLightsCategories(availableValue) }
            .distinctUntilChanged()
    }

    // Values without a category are grouped under "Other"
    private fun toPoolLightsCategories(availableValue: List<DevicePropertyAvailableValue>): List<String> =
        availableValue.asSequence().map { it.category ?: "Other" }.distinct().toList()


    data class Request(val poolId: Int, val poolPartId: String, val devicePropertyKey: String)
}
