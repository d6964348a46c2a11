/*
 * Enumerates the seventeen kinds of component a custom device screen can hold, from subheaders and
 * sliders to keypads, thermostats, text fields and checkboxes.
 */
package com.gardatix.phoenix.customdevice.ui

enum class ComponentType {
    SUBHEADER,
    SEGMENTED_SLIDER,
    TOGGLE,
    STATUS_AND_BUTTON,
    TOGGLE_SLIDER,
    RAISE_LOWER_WITH_TEXT,
    RADIAL_GAUGE,
    BUTTON,
    BUTTON_GROUP,
    SELECTOR_BUTTON,
    LIST_BUTTON,
    DPAD,
    KEYPAD,
    THERMOSTAT,
    TEXT_ENTRY,
    TEXT_DISPLAY,
    CHECKBOX
}
