/*
 * Builds a reactive button control from its raw definition. Label, visibility, enabled state and
 * icon go through the field query, the action and navigation targets through their own queries,
 * and the two parameter lists through queryParameters. combineLatest emits a new button whenever
 * any input emits, once every input has emitted at least once.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceNavigation

import io.reactivex.Flowable

/**
 * Separates entries in the actionparameters and navigationparameters strings; each entry is
 * trimmed, so "{a}, {b}" gives "{a}" and "{b}".
 */
private const val PARAMETER_DELIMITER = ","

// Parameters that reference a property start with "{" or a single "$"
private val PROPERTY_REGEX = "^(\\{|\\$)[^$].*".toRegex()

class QueryCustomDeviceButton constructor(
    queryCustomDeviceField: QueryCustomDeviceField,
    private val queryCustomDeviceAction: QueryCustomDeviceAction,
    private val queryCustomDeviceNavigation: QueryCustomDeviceNavigation
) : BaseQueryCustomDeviceComponent<RawCustomDeviceControl.BaseButton.Button, CustomDeviceControl.BaseButton.Button>(queryCustomDeviceField) {

    // The id is copied unchanged from the raw control, and the lambda parameters shadow the raw
    // properties of the same names, so the button receives the resolved values.
    override fun RawCustomDeviceControl.BaseButton.Button.toComponent(
        param: BaseQueryCustomDeviceComponent.CustomDeviceFieldParam
    ): Flowable<CustomDeviceControl.BaseButton.Button> = Flowable
            .combineLatest(
                queryCustomDeviceField(param, label, "label"),
                queryCustomDeviceField(param, visible, "visible"),
                queryCustomDeviceField(param, enabled, "enabled"),
                queryParameters(param, actionparameters, "actionparameters"),
                queryParameters(param, navigationparameters, "navigationparameters"),
                queryCustomDeviceField(param, icon, "icon"),
                queryCustomDeviceAction(
                    QueryCustomDeviceAction.Param(action, "action")
                ),
                queryCustomDeviceNavigation(
                    param = QueryCustomDeviceNavigation.Param(
                        value = navigation, navigationActionName = "navigation"
                    )
                ),
                { label, visible, enabled, actionParameters, navigationParameters,icon,
                  action, navigation ->
                    CustomDeviceControl.BaseButton.Button(
                        id = id,
                        label = label,
                        visible = visible,
                        enabled = enabled,
                        actionparameters = actionParameters,
                        navigationparameters = navigationParameters,
                        icon = icon,
                        action = action,
                        navigation = navigation
                    )
                }

            )
    // For example, "{a}, text, $b" queries only "{a}" and "$b". "$$x" and a lone "$" fail the
    // regex because a second character must exist and must not be "$".
    private fun queryParameters(
        param: BaseQueryCustomDeviceComponent.CustomDeviceFieldParam,
        parameters: String?,
        parametersAttr: String
    ): Flowable<List<CustomDeviceField>> {
        // A null string, or one with no matching entry, yields a single empty list. combineLatest
        // over no sources completes without emitting, which would stop the button from ever being
        // built.
        val paramList = parameters
            ?.split(PARAMETER_DELIMITER)
            ?.map { it.trim() }
            ?.filter { it.isNotBlank() && PROPERTY_REGEX.matches(it) }
            ?.takeIf { it.isNotEmpty() }
            ?.map { queryCustomDeviceField(param, it, parametersAttr) } ?: return Flowable.just(emptyList())

        // The combiner receives an untyped array, so filterIsInstance restores the element type
        // and drops any element that is not a CustomDeviceField.
        return Flowable.combineLatest(paramList) {
            it.filterIsInstance(CustomDeviceField::class.java)
        }
    }
}
