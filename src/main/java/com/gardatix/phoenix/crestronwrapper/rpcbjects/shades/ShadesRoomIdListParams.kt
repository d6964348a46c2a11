/*
 * Params object carrying only room ids, which Gson writes under the JSON key "roomIdList".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class ShadesRoomIdListParams(
        @SerializedName("roomIdList")
        private val roomIdList: IntArray)
    : Params
