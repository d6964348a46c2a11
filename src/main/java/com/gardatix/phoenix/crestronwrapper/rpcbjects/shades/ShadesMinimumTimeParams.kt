/*
 * Params object carrying one "minimumTime" value for the JSON body; a caller that omits it sends
 * 500.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class ShadesMinimumTimeParams(
        @SerializedName("minimumTime")
        private val minimumTime: Int = 500)
    : Params
