/*
 * Gson request parameters that pair a shade group id with a revstamp, sent as shadeGroupId and
 * shadeListRevstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades

import com.google.gson.annotations.SerializedName

data class GetShadesFromGroupParams(
        @SerializedName("shadeGroupId") val groupId: Int,
        @SerializedName("shadeListRevstamp") val shadeListRevstamp: Long
)
