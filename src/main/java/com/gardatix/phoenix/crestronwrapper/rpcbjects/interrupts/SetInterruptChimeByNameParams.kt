/*
 * Pairs an interrupt id with a chime friendly name; @SerializedName keeps the Gson keys
 * interruptId and chimeName fixed across property renames.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts

import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcChimeFriendlyName
import com.google.gson.annotations.SerializedName

internal data class SetInterruptChimeByNameParams(
        @SerializedName("interruptId")
        val interruptId: Int,
        @SerializedName("chimeName")
        val chimeName: RpcChimeFriendlyName
)
