/*
 * Pairs a room id with a chime friendly name; @SerializedName fixes the Gson keys, so renaming a
 * property keeps them.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts

import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcChimeFriendlyName
import com.google.gson.annotations.SerializedName

internal data class PlayChimeParams(
        @SerializedName("roomId")
        val roomId: Int,
        @SerializedName("chimeName")
        val chimeName: RpcChimeFriendlyName
)
