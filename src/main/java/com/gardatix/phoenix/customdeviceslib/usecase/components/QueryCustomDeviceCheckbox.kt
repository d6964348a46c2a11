/*
 * Builds a reactive checkbox control by resolving visibility, label, secondary label, checked
 * value and enabled state through the field query. combineLatest emits a new checkbox on any
 * change, once all five inputs have emitted.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyType

import io.reactivex.Flowable

class QueryCustomDeviceCheckbox constructor(
    queryCustomDeviceField: QueryCustomDeviceField
) : BaseQueryCustomDeviceComponent<RawCustomDeviceControl.Checkbox, CustomDeviceControl.Checkbox>(queryCustomDeviceField) {

    override fun RawCustomDeviceControl.Checkbox.toComponent(
        param: BaseQueryCustomDeviceComponent.CustomDeviceFieldParam
    ): Flowable<CustomDeviceControl.Checkbox> = Flowable.combineLatest(
        queryCustomDeviceField(param, visible, "visible"),
        queryCustomDeviceField(param, label, "label"),
        queryCustomDeviceField(param, secondaryLabel, "secondarylabel"),
        queryCustomDeviceField(param, value, "value", DevicePropertyType.BOOLEAN),
        queryCustomDeviceField(param, enabled, "enabled")
    ) { visible, label, secondaryLabel, value, enabled ->
        CustomDeviceControl.Checkbox(
            id = id,
            visible = visible,
            label = label,
            secondaryLabel = secondaryLabel,
            value = value,
            enabled = enabled
        )
    }
}
