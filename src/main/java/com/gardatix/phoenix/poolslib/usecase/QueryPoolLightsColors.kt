/*
 * Combines a pool part's current device property state with that property's available values,
 * turning each available value in the requested category into a Response and marking as selected
 * the one whose value equals the current state value. The combined stream re-emits whenever either
 * source emits, and distinctUntilChanged drops a list equal to the previous one, compared with
 * data class equality.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyAvailableValue
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryPoolLightsColors(private val queryPoolPartDeviceAvailableValue: QueryPoolPartDeviceAvailableValues,
                            private val queryPoolPartProperty: QueryPoolPartProperty) :
    QueryUseCaseWithParam<QueryPoolLightsColors.Request, List<QueryPoolLightsColors.Response>> {

    data class Request(val poolId: Int, val poolPartId: String, val devicePropertyKey: String, val category: String)
    data class Response(val valueId: String, val categoryName: String, val categoryItem: String, val isSelected: Boolean)

    override fun invoke(param: Request): Flowable<List<Response>> {
        /**
         * Nothing is emitted until both queries have emitted once; after that, each new item from
         * either source re-runs the mapping with the latest item from the other.
         */
        return Flowable.combineLatest(queryPoolPartProperty(QueryPoolPartProperty.Request(param.poolId, param.poolPartId, param.devicePropertyKey)),
            queryPoolPartDeviceAvailableValue(QueryPoolPartDeviceAvailableValues.Request(param.poolId, param.poolPartId, param.devicePropertyKey)),
            BiFunction<DevicePropertyState, List<DevicePropertyAvailableValue>, List<Response>> { deviceProperty, availableValues ->
                deviceProperty.toPoolLightsColors(availableValues, param.category)
            }).distinctUntilChanged()
    }

    // Values of the "Other" category are the ones without a category.
    private fun DevicePropertyState.toPoolLightsColors(availableValues: List<DevicePropertyAvailableValue>, category: String) = availableValues.asSequence().filter {
        // For example, category "Blue" keeps only values whose category equals "Blue", while
        // "Other" keeps only values whose category is null.
        it.category == if (category == "Other") null else category }.map {
            // categoryName repeats the requested category, so items kept under "Other" report
            // "Other" even though their own category is null.
            Response(it.value, category, it.name, this.value == it.value)
    }.toList()
}
