/*
 * Gson payload holding a single revstamp value, which is sent as 0 when the caller gives none.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class ThermostatStateRevstampParams(
    @SerializedName("thermostatStateRevstamp")
    private val thermostatStateRevstamp: Long = 0L
) : Params
