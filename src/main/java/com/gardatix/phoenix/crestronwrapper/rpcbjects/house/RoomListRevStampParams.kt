/*
 * Request parameters carrying a room list revstamp, which defaults to 0.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house

import com.google.gson.annotations.SerializedName

internal data class RoomListRevStampParams(
    @SerializedName("roomListRevstamp")
    val revStamp: Long = 0L
)
