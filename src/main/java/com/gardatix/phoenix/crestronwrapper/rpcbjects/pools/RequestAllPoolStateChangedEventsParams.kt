/*
 * Carries a single Gson-named minimumTime request parameter, which defaults to zero when it is not
 * passed at construction.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class RequestAllPoolStateChangedEventsParams(
    @SerializedName("minimumTime") val minimumTime: Int = 0
) : Params
