/*
 * Builds a TextDisplay control stream from its raw definition by resolving five attributes as
 * fields and merging their latest values. The attributes are visibility, title and three line
 * labels. The raw id is copied across unchanged.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField

import io.reactivex.Flowable
import io.reactivex.functions.Function5

class QueryCustomDeviceTextDisplay(
    queryCustomDeviceField: QueryCustomDeviceField
) : BaseQueryCustomDeviceComponent<RawCustomDeviceControl.TextDisplay, CustomDeviceControl.TextDisplay>(queryCustomDeviceField) {
    /**
     * The attribute names sent with each query ("line1label" to "line3label") differ from the
     * property names. The five sources must stay in the same order as the Function5 arguments,
     * with visible first, or values would land in the wrong slots. As with combineLatest
     * generally, the first TextDisplay appears only after all five queries have emitted.
     */
    override fun RawCustomDeviceControl.TextDisplay.toComponent(
        param: CustomDeviceFieldParam
    ): Flowable<CustomDeviceControl.TextDisplay> =
        Flowable.combineLatest(
            queryCustomDeviceField(param, visible, "visible"),
            queryCustomDeviceField(param, title, "title"),
            queryCustomDeviceField(param, firstLineLabel, "line1label"),
            queryCustomDeviceField(param, secondLineLabel, "line2label"),
            queryCustomDeviceField(param, thirdLineLabel, "line3label"),
            Function5<CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceControl.TextDisplay>
            { visible, title, firstLineLabel, secondLineLabel, thirdLineLabel ->
                CustomDeviceControl.TextDisplay(
                    id = this.id,
                    visible = visible,
                    title = title,
                    firstLineLabel = firstLineLabel,
                    secondLineLabel = secondLineLabel,
                    thirdLineLabel = thirdLineLabel
                )
            }
        )
}
