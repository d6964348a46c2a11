/*
 * Request payload for changing a thermostat's extra control: the thermostat id, which control to
 * change and the new mode. Gson writes each field under its annotated key, so renaming a property
 * leaves the JSON key unchanged.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatExtraControlMode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatExtraControlType
import com.google.gson.annotations.SerializedName

internal class ThermostatSetExtraControlModeParams(
    @SerializedName("thermostatId")
    private val thermostatId: Int,
    @SerializedName("type")
    private val type: RpcThermostatExtraControlType,
    @SerializedName("newSetting")
    private val newSetting: RpcThermostatExtraControlMode
) : Params
