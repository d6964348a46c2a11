/*
 * Request payload pairing a thermostat id with a new fan setting. Gson writes both private fields
 * under their annotated keys.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatFanSetting
import com.google.gson.annotations.SerializedName

internal class ThermostatSetFanSpeedParams(
    @SerializedName("thermostatId")
    private val thermostatId: Int,
    @SerializedName("newSpeed")
    private val newSpeed: RpcThermostatFanSetting
) : Params
