/*
 * Defines the fixed text used to read a UI definition: element names ending in _TAG, attribute
 * names ending in _ATTR, a few unsuffixed attribute-style names, and two regular expressions for
 * checking action and navigation values. Every value is an internal const val, so it is inlined at
 * each use and cannot be seen outside the module. Renaming a Kotlin constant is harmless, but
 * changing its string changes the exact text that every comparison against it expects.
 */
package com.gardatix.phoenix.customdeviceslib.model

internal const val UI_DEFINITION_TAG = "uidefinition"
internal const val LAYOUTS_TAG = "layouts"
internal const val LAYOUT_TAG = "layout"
internal const val TITLE_ATTR = "title"
internal const val SUBTITLE_ATTR = "subtitle"

/**
 * The names from subheader through tile are 18 single control kinds, and none of them repeats a
 * container name or an alert name.
 */
internal const val CONTROLS_TAG = "controls"
internal const val CONTROL_GROUP_TAG = "controlgroup"
internal const val SUBHEADER_TAG = "subheader"
internal const val BUTTON_GROUP_TAG = "buttongroup"
internal const val TEXT_DISPLAY_TAG = "textdisplay"
internal const val TEXT_ENTRY_TAG = "textentry"
internal const val STATUS_AND_BUTTON_TAG = "statusandbutton"
internal const val SELECTOR_BUTTON_TAG = "selectorbutton"
internal const val LIST_BUTTON_TAG = "listbutton"
internal const val BUTTON_TAG = "button"
internal const val TOGGLE_TAG = "toggle"
internal const val CHECKBOX_TAG = "checkbox"
internal const val DPAD_TAG = "dpad"
internal const val RAISE_LOWER_WITH_TEXT_TAG = "raiselowerwithtext"
internal const val THERMOSTAT_TAG = "thermostat"
internal const val KEYPAD_TAG = "keypad"
internal const val RADIAL_GAUGE_TAG = "radialgauge"
internal const val TOGGLE_SLIDER_TAG = "toggleslider"
internal const val SEGMENTED_SLIDER_TAG = "segmentedslider"
internal const val TILE_TAG = "tile"

/**
 * The two alert kinds use names that differ from every control name above.
 */
internal const val ALERTS_TAG = "alerts"
internal const val CONFIRMATION_ALERT_TAG = "confirmation"
internal const val ACTION_SELECTOR_ALERT_TAG = "actionselector"

internal const val CANCEL_BUTTON_LABEL_ATTR = "cancelbuttonlabel"

internal const val PROCEED_ACTION_ATTR = "proceedaction"
internal const val BUTTON_ACTION_ATTR = "buttonaction"
internal const val BUTTON_PRESS_ACTION_ATTR = "buttonpressaction"
/**
 * The dpad has one attribute for each of the four directions plus one for center.
 */
internal const val BUTTON_DPAD_UP_ATTR = "buttondpadup"
internal const val BUTTON_DPAD_DOWN_ATTR = "buttondpaddown"
internal const val BUTTON_DPAD_LEFT_ATTR = "buttondpadleft"
internal const val BUTTON_DPAD_RIGHT_ATTR = "buttondpadright"
internal const val BUTTON_DPAD_CENTER_ATTR = "buttondpadcenter"

internal const val ID_ATTR = "id"
internal const val ENABLED_ATTR = "enabled"
internal const val VISIBLE_ATTR = "visible"
internal const val IS_DEFAULT_LAYOUT_ATTR = "isdefaultlayout"
internal const val SHOW_IN_HOME_ATTR = "showinhomepage"
internal const val SHOW_IN_ROOM_ATTR = "showinroompage"
internal const val HINT_TEXT_ATTR = "hinttext"
internal const val LABEL_ATTR = "label"
internal const val SOURCE_ATTR = "source"
internal const val VALUE_ATTR = "value"
internal const val ERROR_TEXT_ATTR = "errortext"
/**
 * The attribute is "ver" while VERSION_TAG below is "version", so the attribute and the element
 * for a version are spelled differently.
 */
internal const val VERSION_ATTR = "ver"

internal const val NUMERIC_INPUT_ONLY_ATTR = "numericinputonly"
internal const val OBSCURE_INPUT_ATTR = "obscureinput"
internal const val VALUE_FORMAT_ATTR = "valueformat"

internal const val VERSION_TAG = "version"

internal const val ICON_ATTR = "icon"
internal const val TOP_LEFT_ICON_ATTR = "toplefticon"
internal const val STATUS_ATTR = "status"
internal const val STATUS_ICON = "statusicon"
internal const val BUTTON_LABEL_ATTR = "buttonlabel"
internal const val TOGGLE_VALUE_ATTR = "togglevalue"
internal const val SLIDER_VALUE_ATTR = "slidervalue"
internal const val RADIAL_VALUE_ATTR = "radialvalue"
internal const val RADIAL_GAUGE_FILL_COLOR = "gaugefillcolor"
internal const val MESSAGE_LABEL_ATTR = "messagelabel"
internal const val PROCEED_BUTTON_LABEL_ATTR = "proceedbuttonlabel"
internal const val SECONDARY_LABEL_ATTR = "secondarylabel"
internal const val SECONDARY_ICON_ATTR = "secondaryicon"
internal const val MODE_ICON_ATTR = "modeicon"
internal const val ALT_ICON_TEXT_ATTR = "alticontext"
internal const val ITEM_LABEL_ATTR = "itemlabel"
internal const val ITEMS_ATTR = "items"

/**
 * The line number is built into each value, so a fourth line would need a new constant.
 */
internal const val FIRST_LINE_LABEL_ATTR = "line1label"
internal const val SECOND_LINE_LABEL_ATTR = "line2label"
internal const val THIRD_LINE_LABEL_ATTR = "line3label"

internal const val CURRENT_TEMPERATURE_ATTR = "currenttemperature"
internal const val CURRENT_TEMPERATURE_LABEL_ATTR = "currenttemperaturelabel"

/**
 * These three setpoints map one-to-one to the heat, cool and auto mode-enabled attributes below.
 */
internal const val SETPOINT_HEAT_ATTR = "setpointheat"
internal const val SETPOINT_COOL_ATTR = "setpointcool"
internal const val SETPOINT_AUTO_ATTR = "setpointauto"

/**
 * Each of the two function buttons has an enabled attribute and a label attribute, numbered inside
 * the string in the same way as the line labels.
 */
internal const val FIRST_FUNCTION_BUTTON_ENABLED_ATTR = "functionbutton1enabled"
internal const val FIRST_FUNCTION_BUTTON_LABEL_ATTR = "functionbutton1label"
internal const val SECOND_FUNCTION_BUTTON_ENABLED_ATTR = "functionbutton2enabled"
internal const val SECOND_FUNCTION_BUTTON_LABEL_ATTR = "functionbutton2label"

internal const val TEMPERATURE_UNITS_ATTR = "temperatureunits"
internal const val HEAT_MODE_ENABLED_ATTR = "heatmodeenabled"
internal const val COOL_MODE_ENABLED_ATTR = "coolmodeenabled"
internal const val AUTO_MODE_ENABLED_ATTR = "automodeenabled"

internal const val ACTION_ATTR = "action"
internal const val ACTION_PARAMETERS_ATTR = "actionparameters"
internal const val NAVIGATION_ATTR = "navigation"
internal const val NAVIGATION_PARAMETERS_ATTR = "navigationparameters"
internal const val PARAMETERS_ATTR = "parameters"
internal const val INPUT_PARAMETERS_ATTR = "inputparameters"
/**
 * In the Kotlin string, \\w becomes the regex \w and \$ becomes a literal $, so the pattern is
 * command:\w+[\w./,]+ or ^$. The first branch needs at least two characters after "command:", and
 * the first of them must be a word character. As whole strings, "command:light.on/1" fits, but
 * "command:o" and "command:/x" do not. The ^$ branch lets an empty value through.
 */
internal const val ACTION_VALIDATION_PATTERN = "command:\\w+[\\w./,]+|^\$"
/**
 * This accepts show: or showalert: followed by a name made only of ASCII letters, digits and dots,
 * and it also accepts an empty value or back. As whole strings, "show:main.layout" fits, while
 * "show:main_layout" (because of the underscore) and "showalert:" (because of the empty name) do
 * not.
 */
internal const val NAVIGATION_VALIDATION_PATTERN = "show:[a-z0-9A-Z.]+|showalert:[a-z0-9A-Z.]+|^\$|(back)"
