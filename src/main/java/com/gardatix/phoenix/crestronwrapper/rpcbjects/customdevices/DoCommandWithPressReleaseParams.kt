/*
 * Gson parameters with the same three fields as DoCommandParams, plus "triggerType". That field
 * holds an RpcCommandTriggerType value from the media source package.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType
import com.google.gson.annotations.SerializedName

internal class DoCommandWithPressReleaseParams(

    @SerializedName(value = "deviceId") private val deviceId: Int,
    @SerializedName(value = "command") private val command: String,
    @SerializedName(value = "parameters") private val parameters: List<String>,
    @SerializedName(value = "triggerType") private val triggerType: RpcCommandTriggerType

) : Params
