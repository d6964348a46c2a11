/*
 * Gson request parameters that pair a shade group id with a revstamp, sent as shadeGroupId and
 * stateRevstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades

import com.google.gson.annotations.SerializedName

data class GetShadeStatesFromGroupParams(
        @SerializedName("shadeGroupId") val groupId: Int,
        @SerializedName("stateRevstamp") val shadeListRevstamp: Long
)
