/*
 * Params payload that carries a numeric commandId instead of an RpcMediaSourceCommand, alongside
 * source id and trigger type. Gson keys equal the property names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class SendCustomCommandParams(@SerializedName("sourceId") val sourceId: Int,
                                            @SerializedName("commandId") val commandId: Int,
                                            @SerializedName("triggerType") val triggerType: RpcCommandTriggerType
) : Params
