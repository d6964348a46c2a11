/*
 * Pairs the load ids, written as loadIdList rather than the property name, with minimumTime for
 * the RequestLoadStateChangedEvents call.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class RequestListLoadStateChangesParams(
        @SerializedName("loadIdList") private val loadIds: IntArray,
        @SerializedName("minimumTime") private val minimumTime: Int) : Params
