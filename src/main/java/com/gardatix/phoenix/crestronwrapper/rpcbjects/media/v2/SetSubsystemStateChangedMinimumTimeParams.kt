/*
 * Holds the parameters for the SetSubsystemStateChangedMinimumTime command, with its one field
 * named minimumTime for Gson.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class SetSubsystemStateChangedMinimumTimeParams(
        @SerializedName("minimumTime")
        val minimumTime: Int
) : Params
