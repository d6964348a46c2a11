/*
 * Builds a live selector button control from its raw definition by querying four fields through
 * the base class's field query use case and combining their streams into one.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import io.reactivex.Flowable
import io.reactivex.functions.Function4

class QueryCustomDeviceSelectorButton(queryCustomDeviceField: QueryCustomDeviceField):
    BaseQueryCustomDeviceComponent<
            RawCustomDeviceControl.BaseButton.SelectorButton,
            CustomDeviceControl.BaseButton.SelectorButton>(queryCustomDeviceField) {


    override fun RawCustomDeviceControl.BaseButton.SelectorButton.toComponent(
        param: BaseQueryCustomDeviceComponent.CustomDeviceFieldParam
    ): Flowable<CustomDeviceControl.BaseButton.SelectorButton> {
        // Unlike the other components here, label is queried first and visible second, and the
        // combiner passes t1 to t4 to the constructor in that same order; a button is emitted only
        // after all four streams have emitted, then again on each later emission.
        return Flowable.combineLatest(
            queryCustomDeviceField(param,label,"label"),
            queryCustomDeviceField(param,visible,"visible"),
            queryCustomDeviceField(param,enabled,"enabled"),
            queryCustomDeviceField(param,value,"value"),
            Function4<CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceControl.BaseButton.SelectorButton> { t1, t2, t3, t4 ->
                CustomDeviceControl.BaseButton.SelectorButton(id,t1,t2,t3,t4)
            }
        )
    }

}
