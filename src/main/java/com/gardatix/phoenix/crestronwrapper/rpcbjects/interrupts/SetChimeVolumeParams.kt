/*
 * Pairs a room id with a chime volume level under the fixed Gson keys roomId and level.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts

import com.google.gson.annotations.SerializedName

internal data class SetChimeVolumeParams(
        @SerializedName("roomId")
        val roomId: Int,
        @SerializedName("level")
        val level: Int)
