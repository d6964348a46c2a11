/*
 * Params object pairing room ids ("roomIdList") with a state revstamp ("stateRevstamp"). The room
 * ids are required and the revstamp defaults to 0.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class ShadeStatesRoomIdListParams(
        @SerializedName("roomIdList")
        private val roomIdList: IntArray,

        @SerializedName("stateRevstamp")
        private val stateRevstamp: Long = 0)
    : Params
