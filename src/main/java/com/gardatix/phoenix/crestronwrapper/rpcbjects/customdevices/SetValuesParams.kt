/*
 * Holds a device id, property id and value as a Params object, with Gson names matching the Kotlin
 * property names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class SetValuesParams(@SerializedName("deviceId") private val deviceId: Int,
                              @SerializedName("propertyId") private val propertyId: String,
                              @SerializedName("value") private val value: String) : Params
