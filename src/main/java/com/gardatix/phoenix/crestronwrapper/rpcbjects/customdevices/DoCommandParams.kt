/*
 * Gson parameters for a device command: the device id, the command name, and an ordered list of
 * string parameters written as a JSON array.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class DoCommandParams(

    @SerializedName(value = "deviceId") private val deviceId: Int,
    @SerializedName(value = "command") private val command: String,
    @SerializedName(value = "parameters") private val parameters: List<String>

) : Params
