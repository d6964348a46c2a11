package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceNavigation
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyType
import io.reactivex.Flowable
import io.reactivex.functions.Function7

private const val PARAMETER_DELIMITER = ","

// Matches values that start with '{' or with a single '$' (not "$$")
private val PROPERTY_REGEX = "^(\\{|\\$)[^$].*".toRegex()

class QueryCustomDeviceToggle(
    queryCustomDeviceField: QueryCustomDeviceField,
    private val queryCustomDeviceAction: QueryCustomDeviceAction,
    private val queryCustomDeviceNavigation: QueryCustomDeviceNavigation
) : BaseQueryCustomDeviceComponent<RawCustomDeviceControl.Toggle, CustomDeviceControl.Toggle>(
    queryCustomDeviceField
) {
    override fun RawCustomDeviceControl.Toggle.toComponent(
        param: CustomDeviceFieldParam
    ): Flowable<CustomDeviceControl.Toggle> {
        return Flowable
            .combineLatest(
                queryCustomDeviceField(param, visible, "visible"),
                queryCustomDeviceField(param, label, "label"),
                queryCustomDeviceField(param, secondaryLabel, "secondarylabel"),
                queryCustomDeviceField(
                    param, toggleValue, "togglevalue", DevicePropertyType.BOOLEAN
                ),
                queryCustomDeviceNavigation(
                    QueryCustomDeviceNavigation.Param(navigation, "navigation")
                ),
                queryCustomDeviceField(param, enabled, "enabled"),
                queryParameters(param, navigationparameters, "navigationparameters"),
                Function7 { visible: CustomDeviceField,
                            label: CustomDeviceField,
                            secondaryLabel: CustomDeviceField,
                            toggleValue: CustomDeviceField,
                            navigation: CustomDeviceNavigation,
                            enabled: CustomDeviceField,
                            navigationParameters: List<CustomDeviceField> ->
                    CustomDeviceControl.Toggle(
                        id,
                        visible,
                        label,
                        secondaryLabel,
                        toggleValue,
                        navigation,
                        enabled,
                        navigationParameters
                    )
                }
            )
    }

    private fun queryParameters(
        param: CustomDeviceFieldParam,
        parameters: String?,
        parametersAttr: String
    ): Flowable<List<CustomDeviceField>> {
        return parameters
            ?.split(PARAMETER_DELIMITER)
            ?.map { it.trim() }
            ?.filter { it.isNotBlank() && it.matches(PROPERTY_REGEX) }
            ?.let { filteredParameters ->
                if (filteredParameters.isEmpty()) {
                    Flowable.just(emptyList())
                } else {
                    Flowable.combineLatest(
                        filteredParameters.map { queryCustomDeviceField(param, it, parametersAttr) }
                    ) { it.filterIsInstance(CustomDeviceField::class.java) }
                }
            } ?: Flowable.just(emptyList())
    }
}
