package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction

import io.reactivex.Flowable

import java.util.Locale

private const val ACTION_DELIMITER = ":"
private const val COMMAND_ACTION_ID = "command"
/**
 * Exactly two parts are required, so an action whose data itself contains ':' falls back to None.
 */
private const val MIN_DATA_COUNT = 2

/**
 * Mapper from encoded value to [CustomDeviceAction].
 * Encoded value will be parsed by rule delimited by ':' in order which makes sense for actual action.
 * F.e. "command:tv power on" describes command for tv power on action.
 */
@Mockable
open class QueryCustomDeviceAction : QueryUseCaseWithParam<QueryCustomDeviceAction.Param, CustomDeviceAction> {

    override fun invoke(param: Param): Flowable<CustomDeviceAction> {
        // A null value maps to None; "command:tv power on" splits into ["command", "tv power on"].
        val data = param.value?.split(ACTION_DELIMITER)
        val action = if (data != null && data.size == MIN_DATA_COUNT) {
            val actionId = data[0]
            val actionData = data[1]

            // Locale.US keeps the id match independent of the device locale, such as Turkish
            // dotless i.
            when (actionId.toLowerCase(Locale.US)) {
                COMMAND_ACTION_ID -> CustomDeviceAction.Command(param.actionName, actionData)
                else -> CustomDeviceAction.None(param.actionName)
            }
        } else {
            CustomDeviceAction.None(param.actionName)
        }

        return Flowable.just(action)
    }

    /**
     * Input parameter for [QueryCustomDeviceAction].
     *
     * @property value Encoded action value.
     * @property actionName Name of action.
     */
    data class Param(
        val value: String?,
        val actionName: String
    )
}
