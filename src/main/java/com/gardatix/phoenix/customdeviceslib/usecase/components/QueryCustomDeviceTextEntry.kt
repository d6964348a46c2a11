/*
 * Builds a live text-entry control from its raw definition by querying each of its seven fields as
 * a separate Flowable and merging their latest values into one CustomDeviceControl.TextEntry. The
 * inherited queryCustomDeviceField supplies every field stream, and the result re-emits whenever
 * any field changes.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField

import io.reactivex.Flowable
import io.reactivex.functions.Function7

class QueryCustomDeviceTextEntry(
        queryCustomDeviceField: QueryCustomDeviceField) : BaseQueryCustomDeviceComponent<RawCustomDeviceControl.TextEntry, CustomDeviceControl.TextEntry>(
                queryCustomDeviceField) {
    /**
     * Runs with the raw control as receiver, so this.id and the raw fields come from it; param
     * goes unchanged to every field query, each tagged with its lowercase field name.
     */
    override fun RawCustomDeviceControl.TextEntry.toComponent(param: CustomDeviceFieldParam): Flowable<CustomDeviceControl.TextEntry> {
        // No control is emitted until all seven field streams have emitted once. After that, each
        // change builds a control from the latest values, and distinctUntilChanged drops one that
        // equals the previous result. An error in any field ends the stream, and a field that
        // completes without emitting ends it empty.
        return Flowable.combineLatest(queryCustomDeviceField(param, this.visible, "visible"),
                queryCustomDeviceField(param, this.label, "label"),
                queryCustomDeviceField(param, this.value, "value"),
                queryCustomDeviceField(param, this.errorText, "errortext"),
                queryCustomDeviceField(param, this.obscureInput, "obscureinput"),
                queryCustomDeviceField(param, this.numericInputOnly, "numericinputonly"),
                queryCustomDeviceField(param, this.enabled, "enabled"),
                Function7<CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceControl.TextEntry>
                { visible: CustomDeviceField, label: CustomDeviceField, value: CustomDeviceField, errorText: CustomDeviceField, obscureInput: CustomDeviceField, numericInputOnly: CustomDeviceField, enabled: CustomDeviceField ->
                    CustomDeviceControl.TextEntry(
                            this.id,
                            visible,
                            label,
                            value,
                            errorText,
                            obscureInput,
                            numericInputOnly,
                            enabled
                    )
                }).distinctUntilChanged()
    }
}
