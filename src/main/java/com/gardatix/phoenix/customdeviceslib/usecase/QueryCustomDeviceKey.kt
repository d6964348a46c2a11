/*
 * Resolves a key string for a custom device into a stream of CustomDeviceKey values. Keys that
 * start with "$" are looked up among the layout's input parameters. Other keys are looked up as a
 * device property together with its state. Both paths map their results through toPropertyKey or
 * return CustomDeviceKey.None, and createQuery drops consecutive repeated results.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey
import com.gardatix.phoenix.devicepropertymodels.DeviceProperty
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState

import io.reactivex.Flowable

import timber.log.Timber

@Mockable
open class QueryCustomDeviceKey(
    private val queryCustomDevicePropertyWithState: QueryCustomDevicePropertyWithState,
    private val queryCustomDevicePropertyStateMember: QueryCustomDevicePropertyStateMember
) : QueryUseCaseWithCachedParam<QueryCustomDeviceKey.Param, CustomDeviceKey>() {

    override fun createQuery(param: Param): Flowable<CustomDeviceKey> {
        // A key such as "$speed" takes the input-parameter path, while a key such as "temperature"
        // is queried directly as a device property.
        val query = if (param.key.startsWith(INPUT_PARAMETER_KEY_PREFIX)) {
            toInputParameterPropertyKey(
                param.deviceId, param.key, param.layoutParameters, param.inputParameters
            )
        } else {
            toCustomDevicePropertyKey(param.deviceId, param.key)
        }
        // Consecutive equal keys are dropped, so subscribers see a value only when the resolved
        // key actually changes, as judged by CustomDeviceKey equality.
        return query.distinctUntilChanged()
    }

    private fun toCustomDevicePropertyKey(deviceId: Int, key: String): Flowable<CustomDeviceKey> {
        return queryCustomDevicePropertyWithState(QueryCustomDevicePropertyWithState.Param(deviceId, key))
            .map { toPropertyKey(deviceId, key, it.state, it.property) }
    }

    private fun toInputParameterPropertyKey(
        deviceId: Int,
        key: String,
        layoutParameters: List<String>,
        inputParameters: List<CustomDeviceInputParameter>
    ): Flowable<CustomDeviceKey> {
        // Splitting on "." and dropping blank parts turns "$speed.value" into ["$speed", "value"];
        // the first part keeps its "$".
        val normalizedKey = key.split(KEY_PROPERTY_DELIMITER).filterNot(String::isBlank)
        if (normalizedKey.isEmpty()) {
            return asFlowable(CustomDeviceKey.None)
        }
        // layoutParameters and inputParameters are matched by position, so an unknown name gives
        // index -1 and getOrNull returns null, which falls through to None.
        val inputParameter = inputParameters.getOrNull(layoutParameters.indexOf(normalizedKey[0]))
        // A StringValue becomes a local variable key whatever the segment count; a Key is returned
        // as is for one segment, or its member named by the second segment is queried for two;
        // more segments give None.
        return when (inputParameter) {
            is CustomDeviceInputParameter.StringValue -> asFlowable(CustomDeviceKey.LocalVariableKey(inputParameter.value))
            is CustomDeviceInputParameter.Key -> when (normalizedKey.size) {
                LITERAL_INPUT_PARAMETER_KEY_COUNT -> asFlowable(inputParameter.key)
                OBJECT_INPUT_PARAMETER_KEY_COUNT -> queryCustomDevicePropertyStateMember(
                    QueryCustomDevicePropertyStateMember.Param(
                        deviceId, inputParameter.key.key, inputParameter.key.id, normalizedKey[1]
                    )
                ).map { toPropertyKey(deviceId, key, it) }
                else -> asFlowable(CustomDeviceKey.None)
            }
            else -> asFlowable(CustomDeviceKey.None)
        }
    }

    /**
     * Order of preference is a non-EMPTY state (key plus id), then a non-EMPTY property (key with
     * an empty id), then None; apply binds only to None, so the warning is logged only when
     * nothing resolves.
     */
    private fun toPropertyKey(deviceId: Int, key: String, devicePropertyState: DevicePropertyState, deviceProperty: DeviceProperty? = null): CustomDeviceKey =
        if (devicePropertyState != DevicePropertyState.EMPTY) CustomDeviceKey.PropertyKey(devicePropertyState.key, devicePropertyState.id)
        else if (deviceProperty != null && deviceProperty != DeviceProperty.EMPTY) CustomDeviceKey.PropertyKey(deviceProperty.key, EMPTY)
        else CustomDeviceKey.None
            .apply { Timber.w("Unable to resolve custom device key $key for device $deviceId") }

    /**
     * layoutParameters holds names, including the "$", at the same indexes as the values in
     * inputParameters.
     */
    data class Param(
        val deviceId: Int,
        val key: String,
        val layoutParameters: List<String>,
        val inputParameters: List<CustomDeviceInputParameter>
    )

    private companion object {
        private const val KEY_PROPERTY_DELIMITER = "."
        private const val INPUT_PARAMETER_KEY_PREFIX = "$"
        private const val EMPTY = ""
        private const val LITERAL_INPUT_PARAMETER_KEY_COUNT = 1
        private const val OBJECT_INPUT_PARAMETER_KEY_COUNT = 2
    }
}
