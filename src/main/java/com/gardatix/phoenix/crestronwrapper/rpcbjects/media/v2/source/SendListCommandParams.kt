/*
 * Params payload with the same fields as SendCommandParams plus listType, which comes second. Gson
 * writes all four fields under keys equal to the property names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaListType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceCommand
import com.google.gson.annotations.SerializedName

/**
 * As a data class, two payloads with equal fields compare equal and hash alike, which matters if
 * they are used as keys or deduplicated.
 */
internal data class SendListCommandParams(@SerializedName("sourceId") val sourceId: Int,
                                          @SerializedName("listType") val listType: RpcMediaListType,
                                          @SerializedName("command") val command: RpcMediaSourceCommand,
                                          @SerializedName("triggerType") val triggerType: RpcCommandTriggerType
) : Params
