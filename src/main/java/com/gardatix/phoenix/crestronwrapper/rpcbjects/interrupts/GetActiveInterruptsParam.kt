/*
 * Holds the revstamp for an active-interrupts request, which Gson writes under the key
 * activeInterruptRevstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class GetActiveInterruptsParam(
        @SerializedName("activeInterruptRevstamp")
        val activeInterruptsRevstamp: Long = 0L
) : Params
