/*
 * Holds the room-list revstamp, which Gson writes as roomListRevstamp and defaults to 0.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts

import com.google.gson.annotations.SerializedName

internal data class GetInterruptableRoomsParams(
        @SerializedName("roomListRevstamp")
        val roomListRevstamp: Long = 0L
)
