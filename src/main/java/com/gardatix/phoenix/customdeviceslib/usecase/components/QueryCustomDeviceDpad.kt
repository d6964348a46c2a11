/*
 * Builds a reactive d-pad control. Visibility and enabled state are resolved through the field
 * query, and the five direction buttons through the action query. combineLatest merges these seven
 * streams into a new DPad whenever any of them emits, once all have emitted.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField

import io.reactivex.Flowable

class QueryCustomDeviceDpad constructor(
    queryCustomDeviceField: QueryCustomDeviceField,
    private val queryCustomDeviceAction: QueryCustomDeviceAction
) : BaseQueryCustomDeviceComponent<RawCustomDeviceControl.DPad, CustomDeviceControl.DPad>(queryCustomDeviceField) {

    /**
     * The lambda parameters shadow the raw button properties, so the DPad receives the resolved
     * actions; id is copied unchanged from the raw definition.
     */
    override fun RawCustomDeviceControl.DPad.toComponent(
        param: BaseQueryCustomDeviceComponent.CustomDeviceFieldParam
    ): Flowable<CustomDeviceControl.DPad> = Flowable.combineLatest(
        queryCustomDeviceField(param, visible, "visible"),
        queryCustomDeviceAction(QueryCustomDeviceAction.Param(buttonDPadUp, "buttondpadup")),
        queryCustomDeviceAction(QueryCustomDeviceAction.Param(buttonDPadDown, "buttondpaddown")),
        queryCustomDeviceAction(QueryCustomDeviceAction.Param(buttonDPadLeft, "buttondpadleft")),
        queryCustomDeviceAction(QueryCustomDeviceAction.Param(buttonDPadRight, "buttondpadright")),
        queryCustomDeviceAction(QueryCustomDeviceAction.Param(buttonDPadCenter, "buttondpadcenter")),
        queryCustomDeviceField(param, enabled, "enabled")
    ) { visible, buttonDPadUp, buttonDPadDown, buttonDPadLeft, buttonDPadRight, buttonDPadCenter, enabled ->
        CustomDeviceControl.DPad(
            id = id,
            visible = visible,
            buttonDPadUp = buttonDPadUp,
            buttonDPadDown = buttonDPadDown,
            buttonDPadLeft = buttonDPadLeft,
            buttonDPadRight = buttonDPadRight,
            buttonDPadCenter = buttonDPadCenter,
            enabled = enabled
        )
    }
}
