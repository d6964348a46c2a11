/*
 * Wraps the single revstamp sent with GetAllThermostats.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

/**
 * Omitting the argument sends 0, but getAllThermostats always passes the caller's value.
 */
internal class ThermostatListRevstampParams(
            @SerializedName("thermostatListRevstamp") private val thermostatListRevstamp: Long = 0
        ) : Params
