/*
 * Turns a raw keypad definition into a live stream of resolved keypad controls. Each field and the
 * button-press action are queried as separate streams, and the latest values are merged into one
 * CustomDeviceControl.Keypad. The raw definition's id is carried over unchanged.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import io.reactivex.Flowable
import io.reactivex.functions.Function7

/**
 * The field query is handed to the base class, and only the action query is kept as a property
 * here.
 */
class QueryCustomDeviceKeypad(
    queryCustomDeviceField: QueryCustomDeviceField,
    private val queryCustomDeviceAction: QueryCustomDeviceAction
) : BaseQueryCustomDeviceComponent<RawCustomDeviceControl.Keypad, CustomDeviceControl.Keypad>(queryCustomDeviceField) {

    /**
     * The param is passed to every field query but not to the action query. Each string is the
     * name that identifies its field or action in that query.
     */
    override fun RawCustomDeviceControl.Keypad.toComponent(param: CustomDeviceFieldParam): Flowable<CustomDeviceControl.Keypad> {
        // combineLatest emits nothing until all seven sources have emitted. After that it emits a
        // new Keypad whenever any source changes, reusing the latest values of the others. The
        // order of the sources must match the Function7 parameters. Swapping two CustomDeviceField
        // sources would still compile but would put values in the wrong slots.
        return Flowable.combineLatest(
            queryCustomDeviceField(param, visible, "visible"),

            queryCustomDeviceAction.invoke(
                QueryCustomDeviceAction.Param(
                    buttonPressAction,
                    "buttonpressaction"
                )
            ),

            queryCustomDeviceField(param, firstFunctionButtonEnabled, "functionbutton1enabled"),

            queryCustomDeviceField(param, secondFunctionButtonEnabled, "functionbutton2enabled"),

            queryCustomDeviceField(param, firstFunctionButtonLabel, "functionbutton1label"),

            queryCustomDeviceField(param, secondFunctionButtonLabel, "functionbutton2label"),

            queryCustomDeviceField(param, enabled, "enabled"),

            Function7 { visible: CustomDeviceField,
                        buttonPressAction: CustomDeviceAction,
                        firstFunctionButtonEnabled: CustomDeviceField,
                        secondFunctionButtonEnabled: CustomDeviceField,
                        firstFunctionButtonLabel: CustomDeviceField,
                        secondFunctionButtonLabel: CustomDeviceField,
                        enabled: CustomDeviceField ->
                return@Function7 CustomDeviceControl.Keypad(
                        id,
                        visible,
                        buttonPressAction,
                        firstFunctionButtonEnabled,
                        secondFunctionButtonEnabled,
                        firstFunctionButtonLabel,
                        secondFunctionButtonLabel,
                        enabled
                    )
            }
        )
    }
}
