/*
 * Holds the current state of one device property. It can be serialized by Gson through
 * SerializedName on the fields and by Moshi through Json names, and both use the same PascalCase
 * keys.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true has Moshi codegen build an adapter class for this type.
 */
@JsonClass(generateAdapter = true)
data class RpcDevicePropertyState(
    @field: SerializedName("Key")
    @Json(name = "Key")
    val key: String,

    @field: SerializedName("Value")
    @Json(name = "Value")
    val value: String,

    @field: SerializedName("IsEnabled")
    @Json(name = "IsEnabled")
    val isEnabled: Boolean,

    @field: SerializedName("IsValueAvailable")
    @Json(name = "IsValueAvailable")
    val isValueAvailable: Boolean,

    @field: SerializedName("Id")
    @Json(name = "Id")
    val id: String?,

    @field: SerializedName("ObjectClass")
    @Json(name = "ObjectClass")
    val objectClass: String?,

    @field: SerializedName("MemberIds")
    @Json(name = "MemberIds")
    val memberIds: List<String>?
) {

    /**
     * Builds a state that is enabled, has an available value and has no objectClass; for example,
     * ("Power", "On", "42") gives isEnabled = true, isValueAvailable = true and memberIds = null.
     */
    constructor(key: String, value: String, id: String, memberIds: List<String>? = null) : this(
        key = key,
        value = value,
        isEnabled = true,
        isValueAvailable = true,
        id = id,
        objectClass = null,
        memberIds = memberIds
    )

}
