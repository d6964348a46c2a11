/*
 * Params payload of source id, command and trigger type, with Gson keys equal to the property
 * names. The trigger type is written as Pulse, High or Low through its enum annotations.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceCommand
import com.google.gson.annotations.SerializedName

internal data class SendCommandParams(@SerializedName("sourceId") val sourceId: Int,
                                      @SerializedName("command") val command: RpcMediaSourceCommand,
                                      @SerializedName("triggerType") val triggerType: RpcCommandTriggerType
) : Params
