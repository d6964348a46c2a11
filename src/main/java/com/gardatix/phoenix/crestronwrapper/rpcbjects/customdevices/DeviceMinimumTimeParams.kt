/*
 * Gson parameters that carry one Int named "minimumTime". There is no default, so every caller
 * must supply it.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class DeviceMinimumTimeParams(
    @SerializedName(value = "minimumTime") private val minimumTime: Int
) : Params
