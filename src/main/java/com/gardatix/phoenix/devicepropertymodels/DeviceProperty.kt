/*
 * Immutable description of one device property: its key, value type, unit, render hint,
 * string-encoded limits and allowed values. A secondary constructor builds a minimal instance from
 * a key, a type and optional limits. EMPTY holds one fixed blank instance.
 */
package com.gardatix.phoenix.devicepropertymodels

data class DeviceProperty(
    val key: String,
    val name: String,
    val localizedNameKey: String?,
    val attributes: List<DevicePropertyAttribute>,
    val type: DevicePropertyType,
    val subtype: String?,
    val unit: DevicePropertyUnit,
    val renderHint: DevicePropertyRenderHint,
    val minValue: String?,
    val maxValue: String?,
    val stepSize: String?,
    val availableValues: List<DevicePropertyAvailableValue>,
    val parentPropertyKey: String?,
    val className: String?,
) {
    /**
     * Fills every field except the key, type, limits and choices with blanks: an empty name and
     * attribute list, null optional text, and UNINITIALIZED unit and render hint. For example,
     * DeviceProperty("x", t) leaves minValue, maxValue and stepSize null.
     */
    constructor(
        key: String,
        type: DevicePropertyType,
        availableValues: List<DevicePropertyAvailableValue> = emptyList(),
        minValue: String? = null,
        maxValue: String? = null,
        stepSize: String? = null,
    ) : this(
        key = key,
        name = "",
        localizedNameKey = null,
        type = type,
        availableValues = availableValues,
        minValue = minValue,
        maxValue = maxValue,
        stepSize = stepSize,
        attributes = emptyList(),
        subtype = null,
        unit = DevicePropertyUnit.UNINITIALIZED,
        renderHint = DevicePropertyRenderHint.UNINITIALIZED,
        parentPropertyKey = null,
        className = null,
    )

    companion object {
        // Unlike the secondary constructor, EMPTY sets the limits and parentPropertyKey to empty
        // strings rather than null, so a null check alone does not identify it.
        val EMPTY = DeviceProperty(key = "", type = DevicePropertyType.UNINITIALIZED, subtype = null, name = "", localizedNameKey = null, attributes = emptyList(), availableValues = emptyList(), unit = DevicePropertyUnit.UNINITIALIZED, renderHint = DevicePropertyRenderHint.UNINITIALIZED, minValue = "", maxValue = "", stepSize = "", parentPropertyKey = "", className = null)
    }
}
