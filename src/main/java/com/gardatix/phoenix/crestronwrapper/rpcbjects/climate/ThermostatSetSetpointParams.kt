/*
 * Request payload naming a thermostat, the setpoint type to change and its new integer value. Gson
 * writes the three fields under their annotated keys.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatSetpointType
import com.google.gson.annotations.SerializedName

internal class ThermostatSetSetpointParams(
    @SerializedName("thermostatId")
    private val thermostatId: Int,
    @SerializedName("type")
    private val type: RpcThermostatSetpointType,
    @SerializedName("newSetting")
    private val newSetting: Int
) : Params
