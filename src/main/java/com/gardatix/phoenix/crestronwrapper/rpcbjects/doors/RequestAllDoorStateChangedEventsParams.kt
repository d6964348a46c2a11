/*
 * Holds the single parameter sent with the event request, serialized by Gson under the name
 * "minimumTime".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class RequestAllDoorStateChangedEventsParams(
    @SerializedName("minimumTime") val minimumTime: Int = 0
) : Params
