/*
 * Builds a live segmented slider control from its raw definition, turning four raw fields into
 * streams through the field query use case and merging them into one control stream.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import io.reactivex.Flowable
import io.reactivex.functions.Function4

class QueryCustomDeviceSegmentedSlider(queryCustomDeviceField: QueryCustomDeviceField):
    BaseQueryCustomDeviceComponent<RawCustomDeviceControl.SegmentedSlider, CustomDeviceControl.SegmentedSlider>(queryCustomDeviceField){


    override fun RawCustomDeviceControl.SegmentedSlider.toComponent(
        param: BaseQueryCustomDeviceComponent.CustomDeviceFieldParam
    ): Flowable<CustomDeviceControl.SegmentedSlider> {
        // The first slider appears only once visible, label, value and enabled have all emitted;
        // every later emission from any of them rebuilds the slider with the latest four values,
        // passed by position after the raw id.
        return Flowable.combineLatest(
            queryCustomDeviceField(param,visible,"visible"),
            queryCustomDeviceField(param,label,"label"),
            queryCustomDeviceField(param,value,"value"),
            queryCustomDeviceField(param,enabled,"enabled"),
            Function4<CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceControl.SegmentedSlider> { t1, t2, t3, t4 ->
                CustomDeviceControl.SegmentedSlider(id,t1,t2,t3,t4)
            }
        )
    }

}
