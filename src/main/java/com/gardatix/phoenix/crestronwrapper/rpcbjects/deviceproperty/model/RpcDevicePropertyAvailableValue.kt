/*
 * Models one selectable value of a device property, read from JSON by a Moshi-generated adapter
 * where name and value must be non-null. The secondary constructor makes a value in code from a
 * localized key and a value. It leaves name empty and category, localizedCategoryKey and enabled
 * null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcDevicePropertyAvailableValue(
    @Json(name = "Name")
    val name: String,
    @Json(name = "LocalizedNameKey")
    val localizedNameKey: String?,
    @Json(name = "Value")
    val value: String,
    @Json(name = "Category")
    val category: String?,
    @Json(name = "LocalizedCategoryKey")
    val localizedCategoryKey: String?,
    @Json(name = "Enabled")
    val enabled: Boolean?
) {
    constructor(
        localizedNameKey: String?,
        value: String
    ) : this(
        name = "",
        localizedNameKey = localizedNameKey,
        value = value,
        category = null,
        localizedCategoryKey = null,
        enabled = null
    )
}
