/*
 * Payload for setting a source's channel. Because channel is a String, Gson writes it quoted even
 * when it holds only digits.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class SetChannelParams(@SerializedName("sourceId") val sourceId: Int,
                                     @SerializedName("channel") val channel: String
) : Params
