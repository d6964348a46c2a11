/*
 * Builds a live radial gauge control from its raw definition by querying each of its eight fields
 * and combining their streams. The base class supplies the field query use case and the param
 * shared by every query.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import io.reactivex.Flowable
import io.reactivex.functions.Function8

class QueryCustomDeviceRadialGauge(queryCustomDeviceField: QueryCustomDeviceField):
    BaseQueryCustomDeviceComponent<RawCustomDeviceControl.RadialGauge, CustomDeviceControl.RadialGauge>(queryCustomDeviceField){


    override fun RawCustomDeviceControl.RadialGauge.toComponent(
        param: BaseQueryCustomDeviceComponent.CustomDeviceFieldParam
    ): Flowable<CustomDeviceControl.RadialGauge> {
        // combineLatest waits until all eight field streams have emitted, then rebuilds the gauge
        // with the latest values each time any one emits; the combiner fills the constructor by
        // position, so t1 is visible and t8 is gauge fill color, and id is copied from the raw
        // control.
        return Flowable.combineLatest(
            queryCustomDeviceField(param,visible,"visible"),
            queryCustomDeviceField(param,label,"label"),
            queryCustomDeviceField(param,radialValue,"radialvalue"),
            queryCustomDeviceField(param,firstLineLabel,"line1label"),
            queryCustomDeviceField(param,secondLineLabel,"line2label"),
            queryCustomDeviceField(param,thirdLineLabel,"line3label"),
            queryCustomDeviceField(param,enabled,"enabled"),
            queryCustomDeviceField(param,gaugeFillColor,"gaugefillcolor"),
            Function8<CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceControl.RadialGauge> { t1, t2, t3, t4, t5, t6, t7, t8 ->
                CustomDeviceControl.RadialGauge(id,t1,t2,t3,t4,t5,t6,t7,t8)
            }
        )
    }

}
