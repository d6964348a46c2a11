/*
 * Pairs a custom device property's definition with its current state and emits them together as a
 * DevicePropertyWithState, updating whenever either side changes.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.devicepropertymodels.DeviceProperty
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyWithState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

@Mockable
open class QueryCustomDevicePropertyWithState(
    private val queryCustomDeviceProperty: QueryCustomDeviceProperty,
    private val queryCustomDevicePropertyState: QueryCustomDevicePropertyState
) : QueryUseCaseWithCachedParam<QueryCustomDevicePropertyWithState.Param, DevicePropertyWithState>() {

    data class Param(
        val deviceId: Int,
        val key: String? = null,
        val id: String? = null
    )

    override fun createQuery(param: Param): Flowable<DevicePropertyWithState> {
        /**
         * A null or blank key skips the property lookup and uses DeviceProperty.EMPTY, so the
         * result still emits as states arrive.
         */
        val queryProperty =
            if (param.key?.isNotBlank() == true)
                queryCustomDeviceProperty(
                    QueryCustomDeviceProperty.Param(deviceId = param.deviceId, key = param.key)
                )
            else
                DeviceProperty.EMPTY.asFlowable()

        /**
         * The state query always receives both key and id as given, even when the property lookup
         * was skipped.
         */
        val queryPropertyState = queryCustomDevicePropertyState(
            QueryCustomDevicePropertyState.Param(
                deviceId = param.deviceId,
                key = param.key,
                id = param.id
            )
        )

        /**
         * The property is passed first and the state second to the DevicePropertyWithState
         * constructor; equal consecutive pairs are dropped.
         */
        return Flowable
            .combineLatest(queryProperty, queryPropertyState, BiFunction(::DevicePropertyWithState))
            .distinctUntilChanged()
    }
}
