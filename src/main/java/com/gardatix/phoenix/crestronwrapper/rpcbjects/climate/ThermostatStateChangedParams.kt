/*
 * Gson payload listing thermostat ids with a minimumTime that defaults to 500. Because the
 * defaulted parameter comes first, callers that omit it must pass thermostatIdList by name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class ThermostatStateChangedParams(
    @SerializedName("minimumTime")
    private val minimumTime: Int = 500,
    @SerializedName("thermostatIdList")
    private val thermostatIdList: IntArray
) : Params
