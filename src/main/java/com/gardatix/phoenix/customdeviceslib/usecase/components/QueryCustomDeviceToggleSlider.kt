/*
 * Builds a toggle-slider control by resolving each of its six raw attributes through the inherited
 * field query and combining the results into one stream. Only the toggle value is queried with an
 * explicit BOOLEAN property type, and the string passed with each query names the attribute being
 * resolved.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyType
import io.reactivex.Flowable
import io.reactivex.functions.Function6

class QueryCustomDeviceToggleSlider(
    queryCustomDeviceField: QueryCustomDeviceField
) : BaseQueryCustomDeviceComponent<RawCustomDeviceControl.ToggleSlider, CustomDeviceControl.ToggleSlider>(
    queryCustomDeviceField
) {
    /**
     * The receiver supplies the raw attribute values, and its id is copied into the result
     * unchanged.
     */
    override fun RawCustomDeviceControl.ToggleSlider.toComponent(
        param: CustomDeviceFieldParam
    ): Flowable<CustomDeviceControl.ToggleSlider> {
        // combineLatest emits nothing until all six field streams have emitted, then emits a
        // rebuilt control on every later emission. The lambda's parameters are matched by
        // position, so their order must follow the order of the sources.
        return Flowable
            .combineLatest(
                queryCustomDeviceField(param, visible, "visible"),
                queryCustomDeviceField(param, label, "label"),
                queryCustomDeviceField(param, secondaryLabel, "secondarylabel"),
                queryCustomDeviceField(
                    param, toggleValue, "togglevalue", DevicePropertyType.BOOLEAN
                ),
                queryCustomDeviceField(param, sliderValue, "slidervalue"),
                queryCustomDeviceField(param, enabled, "enabled"),
                Function6 { visible,
                            label,
                            secondaryLabel,
                            toggleValue,
                            sliderValue,
                            enabled ->
                    CustomDeviceControl.ToggleSlider(
                        id,
                        visible,
                        label,
                        secondaryLabel,
                        toggleValue,
                        sliderValue,
                        enabled
                    )
                }
            )
    }
}
