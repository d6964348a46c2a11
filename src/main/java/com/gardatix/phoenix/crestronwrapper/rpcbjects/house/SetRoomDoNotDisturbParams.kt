/*
 * Request parameters for SetRoomDoNotDisturb, written with the keys roomId and newDoNotDisturb.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house

import com.google.gson.annotations.SerializedName

internal data class SetRoomDoNotDisturbParams(
    @SerializedName("roomId")
    val roomId: Int,
    @SerializedName("newDoNotDisturb")
    val newDoNotDisturb: Boolean
)
