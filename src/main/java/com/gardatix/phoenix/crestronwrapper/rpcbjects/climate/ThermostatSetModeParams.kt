/*
 * Request payload pairing a thermostat id with a new thermostat mode, which Gson writes under the
 * "thermostatId" and "newMode" keys.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatMode
import com.google.gson.annotations.SerializedName

internal class ThermostatSetModeParams(
    @SerializedName("thermostatId")
    private val thermostatId: Int,
    @SerializedName("newMode")
    private val newMode: RpcThermostatMode
) : Params
