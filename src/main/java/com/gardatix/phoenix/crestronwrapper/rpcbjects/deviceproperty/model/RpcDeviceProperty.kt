/*
 * Models one device property as read from JSON, with each field bound to its capitalized JSON key
 * through a Moshi-generated adapter. Only key, name and type are non-null; every other field may
 * be null. The secondary constructor builds a property in code from a key, a type and an optional
 * value list or range.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcDeviceProperty(
    @Json(name = "Key")
    val key: String,
    @Json(name = "Name")
    val name: String,
    @Json(name = "LocalizedNameKey")
    val localizedNameKey: String?,
    @Json(name = "Attributes")
    val attributes: List<RpcDevicePropertyAttribute>?,
    @Json(name = "Type")
    val type: RpcDevicePropertyType,
    @Json(name = "Subtype")
    val subtype: String?,
    @Json(name = "Units")
    val unit: RpcDevicePropertyUnit?,
    @Json(name = "RenderHint")
    val renderHint: RpcDevicePropertyRenderHint?,
    @Json(name = "MinValue")
    val minValue: String?,
    @Json(name = "MaxValue")
    val maxValue: String?,
    @Json(name = "StepSize")
    val stepSize: String?,
    @Json(name = "AvailableValues")
    val availableValues: List<RpcDevicePropertyAvailableValue>?,
    @Json(name = "ParentPropertyKey")
    val parentPropertyKey: String?,
    @Json(name = "Class")
    val className: String?
) {
    /**
     * Sets name to an empty string and attributes to an empty list, and nulls the other
     * descriptive fields. minValue, maxValue and stepSize stay strings, so nothing checks them as
     * numbers.
     */
    constructor(
        key: String,
        type: RpcDevicePropertyType,
        availableValues: List<RpcDevicePropertyAvailableValue> = emptyList(),
        minValue: String? = null,
        maxValue: String? = null,
        stepSize: String? = null
    ) : this(
        key = key,
        localizedNameKey = null,
        name = "",
        attributes = emptyList(),
        type = type,
        subtype = null,
        unit = null,
        renderHint = null,
        minValue = minValue,
        maxValue = maxValue,
        stepSize = stepSize,
        availableValues = availableValues,
        parentPropertyKey = null,
        className = null
    )
}
