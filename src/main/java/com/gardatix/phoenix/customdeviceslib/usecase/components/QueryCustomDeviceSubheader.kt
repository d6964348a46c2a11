/*
 * Builds a Subheader stream from its raw definition by merging the latest resolved label and
 * visibility fields with the raw id.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceSubheader
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceSubheader
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryCustomDeviceSubheader(
    queryCustomDeviceField: QueryCustomDeviceField
) : BaseQueryCustomDeviceComponent<RawCustomDeviceSubheader, CustomDeviceSubheader>(queryCustomDeviceField) {

    /**
     * Nothing is emitted until both the label and visible queries have emitted. After that, each
     * new value from either one rebuilds the subheader, keeping the raw id.
     */
    override fun RawCustomDeviceSubheader.toComponent(
        param: CustomDeviceFieldParam
    ): Flowable<CustomDeviceSubheader> =
        Flowable.combineLatest(
            queryCustomDeviceField(param, label, "label"),
            queryCustomDeviceField(param, visible, "visible"),
            BiFunction<CustomDeviceField, CustomDeviceField, CustomDeviceSubheader>
            { label, visibility ->
                CustomDeviceSubheader(
                    id = this.id,
                    label = label,
                    visible = visibility
                )
            })
}
