/*
 * Defines a closed set of raw control definitions, each carrying an id and otherwise only text
 * fields. Values such as visibility, enabled state, set points and toggle values are therefore
 * stored as strings and are not interpreted here. Each concrete type passes its id up to the
 * sealed base, which implements RawCustomDeviceComponent. Buttons form their own sealed branch so
 * that a ButtonGroup can hold either kind of button.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls

/**
 * Because the class is sealed, a `when` over it can be exhaustive, so adding a control type forces
 * every exhaustive `when` to handle it. The id is declared open so that each data class can
 * override it with its own constructor property.
 */
sealed class RawCustomDeviceControl(
    open val id: String
) : RawCustomDeviceComponent {
    /**
     * The list element type is BaseButton, so a group may mix Button and SelectorButton.
     * BaseButton also extends RawCustomDeviceControl, which lets a button stand as a control on
     * its own.
     */
    data class ButtonGroup(
        override val id: String,
        val buttons: List<BaseButton>,
        val visible: String?,
        val enabled: String?
    ) : RawCustomDeviceControl(id)

    /**
     * The shared label, visible and enabled fields are declared open so that both variants can
     * redeclare them as data-class properties. This keeps them in the generated equals, hashCode
     * and copy.
     */
    sealed class BaseButton(
        override val id: String,
        open val label: String?,
        open val visible: String?,
        open val enabled: String?
    ) : RawCustomDeviceControl(id) {
        /**
         * Action and navigation each have their own separate parameter string, and any of the four
         * may be null.
         */
        data class Button(
            override val id: String,
            override val label: String?,
            override val visible: String?,
            override val enabled: String?,
            val actionparameters: String?,
            val navigationparameters: String?,
            val icon: String?,
            val action: String?,
            val navigation: String?
        ) : BaseButton(id, label, visible, enabled)

        /**
         * This variant adds only a value, and it has no action, navigation or icon.
         */
        data class SelectorButton(
            override val id: String,
            override val label: String?,
            override val visible: String?,
            override val enabled: String?,
            val value: String?
        ) : BaseButton(id, label, visible, enabled)
    }

    /**
     * Label and value are non-null here, unlike the nullable fields on most other controls, so a
     * caller must supply both.
     */
    data class Checkbox(
        override val id: String,
        val label: String,
        val secondaryLabel: String?,
        val value: String,
        val visible: String?,
        val enabled: String?
    ) : RawCustomDeviceControl(id)

    data class TextDisplay(
        override val id: String,
        val title: String,
        val firstLineLabel: String?,
        val secondLineLabel: String?,
        val thirdLineLabel: String?,
        val visible: String?
    ) : RawCustomDeviceControl(id)

    data class TextEntry(
        override val id: String,
        val label: String,
        val value: String?,
        val errorText: String?,
        val obscureInput: String?,
        val numericInputOnly: String?,
        val visible: String?,
        val enabled: String?
    ) : RawCustomDeviceControl(id)

    /**
     * The three mode-enabled flags are required, while all three set points and the current
     * temperature may be null.
     */
    data class Thermostat(
        override val id: String,
        val topLeftIcon: String?,
        val title: String?,
        val setPointHeat: String?,
        val setPointCool: String?,
        val setPointAuto: String?,
        val heatModeEnabled: String,
        val coolModeEnabled: String,
        val autoModeEnabled: String,
        val modeIcon: String?,
        val currentTemperature: String?,
        val currentTemperatureLabel: String?,
        val temperatureUnits: String?,
        val visible: String?,
        val enabled: String?
    ) : RawCustomDeviceControl(id)

    /**
     * The press action and both function-button enabled flags are required, but the
     * function-button labels may be absent.
     */
    data class Keypad(
        override val id: String,
        val buttonPressAction: String,
        val firstFunctionButtonEnabled: String,
        val secondFunctionButtonEnabled: String,
        val firstFunctionButtonLabel: String?,
        val secondFunctionButtonLabel: String?,
        val visible: String?,
        val enabled: String?
    ) : RawCustomDeviceControl(id)

    data class DPad(
		override val id: String,
		val buttonDPadUp: String?,
		val buttonDPadDown: String?,
		val buttonDPadLeft: String?,
		val buttonDPadRight: String?,
		val buttonDPadCenter: String?,
		val visible: String?,
		val enabled: String?
    ) : RawCustomDeviceControl(id)

    /**
     * Source and itemLabel are required alongside the label, and action and navigation are
     * optional, each with its own parameters.
     */
    data class ListButton(
        override val id: String,
        val label: String,
        val source: String,
        val itemLabel: String,
        val action: String?,
        val navigation: String?,
        val actionparameters: String?,
        val navigationparameters: String?,
        val visible: String?,
        val enabled: String?
    ) : RawCustomDeviceControl(id)

    /**
     * gaugeFillColor is the only property in the file with a default value, so callers may omit
     * it.
     */
    data class RadialGauge(
        override val id: String,
        val label: String?,
        val radialValue: String?,
        val firstLineLabel: String?,
        val secondLineLabel: String?,
        val thirdLineLabel: String?,
        val visible: String?,
        val enabled: String?,
        val gaugeFillColor: String? = null
    ) : RawCustomDeviceControl(id)

    data class RaiseLowerWithText(
        override val id: String,
        val label: String,
        val value: String,
        val valueFormat: String,
        val visible: String?,
        val enabled: String?
    ) : RawCustomDeviceControl(id)

    data class ToggleSlider(
        override val id: String,
        val label: String?,
        val secondaryLabel: String?,
        val toggleValue: String?,
        val sliderValue: String?,
        val visible: String?,
        val enabled: String?
    ) : RawCustomDeviceControl(id)

    /**
     * The action field is named buttonAction here, not action as on Button, so code reading both
     * types must use each name.
     */
    data class StatusAndButton(
        override val id: String,
        val label: String?,
        val status: String?,
        val buttonLabel: String?,
        val buttonAction: String?,
        val navigation: String?,
        val statusIcon: String?,
        val visible: String?,
        val enabled: String?,
        val actionparameters: String?,
        val navigationparameters: String?
    ) : RawCustomDeviceControl(id)

    /**
     * This control has navigation and navigation parameters but no action field.
     */
    data class Toggle(
        override val id: String,
        val label: String?,
        val secondaryLabel: String?,
        val toggleValue: String?,
        val navigation: String?,
        val visible: String?,
        val enabled: String?,
        val navigationparameters: String?
    ) : RawCustomDeviceControl(id)

    data class SegmentedSlider(
        override val id: String,
        val label: String?,
        val value: String?,
        val visible: String?,
        val enabled: String?
    ) : RawCustomDeviceControl(id)
}
