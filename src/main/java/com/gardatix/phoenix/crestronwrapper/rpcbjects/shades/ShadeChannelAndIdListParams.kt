/*
 * Params object pairing a shade channel with shade ids, which Gson reads from the private fields
 * and writes under the keys "channel" and "shadeIdList".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeChannelType
import com.google.gson.annotations.SerializedName

internal class ShadeChannelAndIdListParams(
        @SerializedName("channel")
        private val channel: RpcShadeChannelType,

        @SerializedName("shadeIdList")
        private val shadeIdList: IntArray
) : Params
