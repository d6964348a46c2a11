/*
 * Holds the minimumTime argument shared by three IRpcClimate calls.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

/**
 * Omitting the argument sends 500, but every use in IRpcClimateImpl passes a value.
 */
internal class ThermostatMinimumTimeParams(
            @SerializedName("minimumTime") private val minimumTime: Int = 500
        ) : Params
