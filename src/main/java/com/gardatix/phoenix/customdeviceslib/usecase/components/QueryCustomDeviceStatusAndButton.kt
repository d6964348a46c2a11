/*
 * Turns a raw StatusAndButton definition into a live control stream by querying each attribute on
 * its own and merging the latest values. Text, icon, visibility and enabled attributes go through
 * queryCustomDeviceField with the caller's param. The button action and navigation come from their
 * own use cases, which do not receive that param. The action and navigation parameter strings are
 * split into property references, and each reference is resolved as a field. The merged Flowable
 * emits only after every source has emitted once, and then again whenever any source emits.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceNavigation

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Function9

/**
 * Separator between entries in the actionparameters and navigationparameters strings that
 * queryParameters splits.
 */
private const val PARAMETER_DELIMITER = ","

// A parameter entry refers to a property when it starts with '{' or a single '$'
private val PROPERTY_REGEX: Regex = Regex("^(\\{|\\$)[^$].*")

/**
 * The field query is passed to the base class, where toComponent reaches it as
 * queryCustomDeviceField, while the action and navigation queries are kept here.
 */
class QueryCustomDeviceStatusAndButton(
    queryCustomDeviceField: QueryCustomDeviceField,
    private val queryCustomDeviceAction: QueryCustomDeviceAction,
    private val queryCustomDeviceNavigation: QueryCustomDeviceNavigation
) : BaseQueryCustomDeviceComponent<RawCustomDeviceControl.StatusAndButton, CustomDeviceControl.StatusAndButton>(queryCustomDeviceField) {

    // Eleven values are needed but Function9 takes nine sources, so the two parameter lists are
    // first merged into one Parameters value by an inner combineLatest. The string given with each
    // query (for example "buttonlabel") names the attribute being resolved. The order of the
    // sources must match the order of the lambda arguments.
    override fun RawCustomDeviceControl.StatusAndButton.toComponent(
        param: CustomDeviceFieldParam
    ): Flowable<CustomDeviceControl.StatusAndButton> =
        Flowable.combineLatest(
            queryCustomDeviceField(param, label, "label"),
            queryCustomDeviceField(param, status, "status"),
            queryCustomDeviceField(param, buttonLabel, "buttonlabel"),
            queryCustomDeviceAction(QueryCustomDeviceAction.Param(buttonAction, "buttonaction")),
            queryCustomDeviceNavigation(QueryCustomDeviceNavigation.Param(navigation, "navigation")),
            queryCustomDeviceField(param, statusIcon, "statusicon"),
            queryCustomDeviceField(param, visible, "visible"),
            queryCustomDeviceField(param, enabled, "enabled"),
            Flowable.combineLatest(
                queryParameters(
                    param,
                    actionparameters,
                    "actionparameters"
                ),
                queryParameters(
                    param,
                    navigationparameters,
                    "navigationparameters"
                ),
                BiFunction<List<CustomDeviceField>, List<CustomDeviceField>, Parameters>
                { actionParameter: List<CustomDeviceField>, navigationParameter: List<CustomDeviceField> ->
                    Parameters(
                        actionParameter,
                        navigationParameter
                    )
                }),
            Function9<
                    CustomDeviceField,
                    CustomDeviceField,
                    CustomDeviceField,
                    CustomDeviceAction,
                    CustomDeviceNavigation,
                    CustomDeviceField,
                    CustomDeviceField,
                    CustomDeviceField,
                    Parameters, CustomDeviceControl.StatusAndButton>
            { label, status, buttonLabel, buttonAction, navigation, statusIcon, visibility, enabled, parameter ->
                CustomDeviceControl.StatusAndButton(
                    id = this.id,
                    visible = visibility,
                    label = label,
                    status = status,
                    buttonLabel = buttonLabel,
                    buttonAction = buttonAction,
                    navigation = navigation,
                    statusIcon = statusIcon,
                    enabled = enabled,
                    actionParameters = parameter.actionParameters,
                    navigationParameters = parameter.navigationParameter
                )
            })

    // For example, "{a}, $b, c, $$d" splits and trims to "{a}", "$b", "c" and "$$d".
    // PROPERTY_REGEX keeps "{a}" and "$b". It drops "c" because it has no prefix, and "$$d"
    // because its second character is '$'. Each kept entry is queried as a field key under
    // parametersAttr. The combiner gets an untyped array, which filterIsInstance turns into a
    // typed list. A null string gives an empty list.
    private fun queryParameters(
        param: CustomDeviceFieldParam,
        parameters: String?,
        parametersAttr: String
    ): Flowable<List<CustomDeviceField>> =
        parameters
            ?.let { params ->
                params
                    .split(PARAMETER_DELIMITER)
                    .map { it.trim() }
                    .filter { it.isNotBlank() && PROPERTY_REGEX.matches(it) }
                    .apply {
                        // combineLatest over an empty source list completes without emitting,
                        // which would stop the outer combineLatest from ever emitting, so one
                        // empty list is emitted instead. The return leaves queryParameters itself,
                        // not just the apply block.
                        if (isEmpty()) return Flowable.just(emptyList())
                    }
                    .let { paramProperties ->
                        Flowable.combineLatest(
                            paramProperties.map { paramProperty ->
                                queryCustomDeviceField(
                                    param = param,
                                    key = paramProperty,
                                    fieldName = parametersAttr
                                )
                            },
                            Function { results ->
                                results.filterIsInstance<CustomDeviceField>()
                            }
                        )
                    }
            } ?: Flowable.just(emptyList())
}
