/*
 * Request parameters for SetRoomName; the newName property is written under the JSON key
 * newRoomName.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house

import com.google.gson.annotations.SerializedName

internal data class SetRoomNameParams(
    @SerializedName("roomId")
    val roomId: Int,
    @SerializedName("newRoomName")
    val newName: String
)
