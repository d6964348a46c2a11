/*
 * Defines, as one sealed hierarchy of immutable data classes, every kind of control a custom
 * device definition can contain, each also being a CustomDeviceComponent. Every control carries an
 * id and a visible field. Its displayed or bound values are CustomDeviceField instances, and
 * controls that react to input also hold CustomDeviceAction or CustomDeviceNavigation values, some
 * with parameter lists. Because both CustomDeviceControl and the nested BaseButton are sealed, a
 * `when` over a control can be exhaustive. Adding a subclass therefore forces every such `when` to
 * handle it.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceNavigation

/**
 * id and visible are open so each subclass can redeclare them as its own constructor properties,
 * which it then passes back up to this constructor.
 */
sealed class CustomDeviceControl(
    open val id: String,
    open val visible: CustomDeviceField
) : CustomDeviceComponent {

    /**
     * Five separate actions, one per direction plus the center, so each pad button can trigger
     * something different.
     */
    data class DPad(
        override val id: String,
        override val visible: CustomDeviceField,
        val buttonDPadUp: CustomDeviceAction,
        val buttonDPadDown: CustomDeviceAction,
        val buttonDPadLeft: CustomDeviceAction,
        val buttonDPadRight: CustomDeviceAction,
        val buttonDPadCenter: CustomDeviceAction,
        val enabled: CustomDeviceField
    ) : CustomDeviceControl(id, visible)

    /**
     * Unlike DPad, one buttonPressAction serves every key. The two function buttons are described
     * only by their enabled and label fields.
     */
    data class Keypad(
        override val id: String,
        override val visible: CustomDeviceField,
        val buttonPressAction: CustomDeviceAction,
        val firstFunctionButtonEnabled: CustomDeviceField,
        val secondFunctionButtonEnabled: CustomDeviceField,
        val firstFunctionButtonLabel: CustomDeviceField,
        val secondFunctionButtonLabel: CustomDeviceField,
        val enabled: CustomDeviceField
    ) : CustomDeviceControl(id, visible)

    data class SegmentedSlider(
        override val id: String,
        override val visible: CustomDeviceField,
        val label: CustomDeviceField,
        val value: CustomDeviceField,
        val enabled: CustomDeviceField
    ) : CustomDeviceControl(id, visible)

    /**
     * A gauge with a radial value, three text lines and a fill color, all as fields. It has no
     * action or navigation, so it only displays.
     */
    data class RadialGauge(
        override val id: String,
        override val visible: CustomDeviceField,
        val label: CustomDeviceField,
        val radialValue: CustomDeviceField,
        val firstLineLabel: CustomDeviceField,
        val secondLineLabel: CustomDeviceField,
        val thirdLineLabel: CustomDeviceField,
        val enabled: CustomDeviceField,
        val gaugeFillColor: CustomDeviceField
    ) : CustomDeviceControl(id, visible)

    /**
     * Holds a navigation and its parameters but no CustomDeviceAction. Changing toggleValue is the
     * only input it describes besides navigating.
     */
    data class Toggle(
        override val id: String,
        override val visible: CustomDeviceField,
        val label: CustomDeviceField,
        val secondaryLabel: CustomDeviceField,
        val toggleValue: CustomDeviceField,
        val navigation: CustomDeviceNavigation,
        val enabled: CustomDeviceField,
        val navigationParameters: List<CustomDeviceField>
    ) : CustomDeviceControl(id, visible)

    /**
     * valueFormat is kept as a field next to value, so the formatting rule can change with the
     * device state like any other field.
     */
    data class RaiseLowerWithText(
        override val id: String,
        override val visible: CustomDeviceField,
        val label: CustomDeviceField,
        val value: CustomDeviceField,
        val valueFormat: CustomDeviceField,
        val enabled: CustomDeviceField
    ) : CustomDeviceControl(id, visible)

    data class TextEntry(
        override val id: String,
        override val visible: CustomDeviceField,
        val label: CustomDeviceField,
        val value: CustomDeviceField,
        val errorText: CustomDeviceField,
        val obscureInput: CustomDeviceField,
        val numericInputOnly: CustomDeviceField,
        val enabled: CustomDeviceField
    ) : CustomDeviceControl(id, visible)

    /**
     * A display-only control with a title and three lines. It has no enabled field, unlike most
     * controls here.
     */
    data class TextDisplay(
        override val id: String,
        override val visible: CustomDeviceField,
        val title: CustomDeviceField,
        val firstLineLabel: CustomDeviceField,
        val secondLineLabel: CustomDeviceField,
        val thirdLineLabel: CustomDeviceField
    ) : CustomDeviceControl(id, visible)

    data class Checkbox(
        override val id: String,
        override val visible: CustomDeviceField,
        val label: CustomDeviceField,
        val secondaryLabel: CustomDeviceField,
        val value: CustomDeviceField,
        val enabled: CustomDeviceField
    ) : CustomDeviceControl(id, visible)

    /**
     * Its constructor takes id, label, visible, enabled, while CustomDeviceControl takes id,
     * visible. All of these except id share the CustomDeviceField type, so swapping positional
     * arguments still compiles; named arguments avoid that.
     */
    sealed class BaseButton(
        override open val id: String,
        override open val visible: CustomDeviceField,
        open val label: CustomDeviceField,
        open val enabled: CustomDeviceField
    ) : CustomDeviceControl(id, visible) {

        // Carries both an action and a navigation, each with its own parameter list, plus an icon
        // field.
        data class Button(
            override val id: String,
            override val label: CustomDeviceField,
            override val visible: CustomDeviceField,
            override val enabled: CustomDeviceField,
            val actionparameters: List<CustomDeviceField>,
            val navigationparameters: List<CustomDeviceField>,
            val icon: CustomDeviceField,
            val action: CustomDeviceAction,
            val navigation: CustomDeviceNavigation
        ) : BaseButton(id, label, visible, enabled)

        // Holds only a value field and no action or navigation, unlike Button.
        data class SelectorButton(
            override val id: String,
            override val label: CustomDeviceField,
            override val visible: CustomDeviceField,
            override val enabled: CustomDeviceField,
            val value: CustomDeviceField
        ) : BaseButton(id, label, visible, enabled)
    }

    data class ToggleSlider(
        override val id: String,
        override val visible: CustomDeviceField,
        val label: CustomDeviceField,
        val secondaryLabel: CustomDeviceField,
        val toggleValue: CustomDeviceField,
        val sliderValue: CustomDeviceField,
        val enabled: CustomDeviceField
    ) : CustomDeviceControl(id, visible)

    /**
     * Combines a status display with a button. The action and the navigation each have their own
     * parameter list, as in Button.
     */
    data class StatusAndButton(
        override val id: String,
        override val visible: CustomDeviceField,
        val label: CustomDeviceField,
        val status: CustomDeviceField,
        val buttonLabel: CustomDeviceField,
        val buttonAction: CustomDeviceAction,
        val navigation: CustomDeviceNavigation,
        val statusIcon: CustomDeviceField,
        val enabled: CustomDeviceField,
        val actionParameters: List<CustomDeviceField>,
        val navigationParameters: List<CustomDeviceField>
    ) : CustomDeviceControl(id, visible)

    /**
     * buttons is typed as BaseButton, so one group can mix Button and SelectorButton. The type
     * also allows an empty list.
     */
    data class ButtonGroup(
        override val id: String,
        override val visible: CustomDeviceField,
        val buttons: List<BaseButton>,
        val enabled: CustomDeviceField
    ) : CustomDeviceControl(id, visible)

    /**
     * Keeps a separate set point and an enabled flag for each of the heat, cool and auto modes,
     * alongside the current temperature and its units.
     */
    @Suppress("unused")
    data class Thermostat(
        override val id: String,
        override val visible: CustomDeviceField,
        val topLeftIcon: CustomDeviceField,
        val title: CustomDeviceField,
        val setPointHeat: CustomDeviceField,
        val setPointCool: CustomDeviceField,
        val setPointAuto: CustomDeviceField,
        val heatModeEnabled: CustomDeviceField,
        val coolModeEnabled: CustomDeviceField,
        val autoModeEnabled: CustomDeviceField,
        val modeIcon: CustomDeviceField,
        val currentTemperature: CustomDeviceField,
        val currentTemperatureLabel: CustomDeviceField,
        val temperatureUnits: CustomDeviceField,
        val enabled: CustomDeviceField
    ) : CustomDeviceControl(id, visible)

    /**
     * One action and one navigation are shared by the whole list. Each Item supplies its own label
     * and parameter lists for them.
     */
    data class ListButton(
        override val id: String,
        override val visible: CustomDeviceField,
        val label: CustomDeviceField,
        val items: List<Item>,
        val action: CustomDeviceAction,
        val navigation: CustomDeviceNavigation,
        val enabled: CustomDeviceField
    ) : CustomDeviceControl(id, visible) {

        data class Item(
            val label: CustomDeviceField,
            val actionparameters: List<CustomDeviceField>,
            val navigationparameters: List<CustomDeviceField>
        ) {
            companion object {
                /**
                 * A single shared Item whose label is a CustomDeviceField.NoValue built with
                 * "itemlabel" and whose parameter lists are empty. Because Item is a data class,
                 * any Item with equal contents compares equal to EMPTY.
                 */
                val EMPTY = Item(
                    label = CustomDeviceField.NoValue("itemlabel"),
                    actionparameters = emptyList(),
                    navigationparameters = emptyList()
                )
            }
        }
    }
}
