/*
 * Builds a live raise/lower-with-text control from its raw definition by querying five fields
 * through the base class's field query use case and merging their streams into one control stream.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import io.reactivex.Flowable
import io.reactivex.functions.Function5

class QueryCustomDeviceRaiseLowerWithText(queryCustomDeviceField: QueryCustomDeviceField):
    BaseQueryCustomDeviceComponent<RawCustomDeviceControl.RaiseLowerWithText, CustomDeviceControl.RaiseLowerWithText>(queryCustomDeviceField) {


    override fun RawCustomDeviceControl.RaiseLowerWithText.toComponent(
        param: BaseQueryCustomDeviceComponent.CustomDeviceFieldParam
    ): Flowable<CustomDeviceControl.RaiseLowerWithText> {
        // Nothing is emitted until visible, label, value, value format and enabled have each
        // emitted once; afterwards each new value yields a new control holding the latest of all
        // five, in argument order, and an error from any field stream ends the result.
        return Flowable.combineLatest(
            queryCustomDeviceField(param,visible,"visible"),
            queryCustomDeviceField(param,label,"label"),
            queryCustomDeviceField(param,value,"value"),
            queryCustomDeviceField(param,valueFormat,"valueformat"),
            queryCustomDeviceField(param,enabled,"enabled"),
            Function5<CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceControl.RaiseLowerWithText> { t1, t2, t3, t4, t5 ->
                CustomDeviceControl.RaiseLowerWithText(id,t1,t2,t3,t4,t5)
            }
        )
    }

}
