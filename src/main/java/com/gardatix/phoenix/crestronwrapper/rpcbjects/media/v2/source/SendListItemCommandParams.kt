/*
 * Params payload that narrows a list command to one entry through itemIndex. Gson writes all five
 * fields under keys equal to the property names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaListType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceCommand
import com.google.gson.annotations.SerializedName

internal data class SendListItemCommandParams(@SerializedName("sourceId") val sourceId: Int,
                                              @SerializedName("listType") val listType: RpcMediaListType,
                                              @SerializedName("itemIndex") val itemIndex: Int,
                                              @SerializedName("command") val command: RpcMediaSourceCommand,
                                              @SerializedName("triggerType") val triggerType: RpcCommandTriggerType
) : Params
