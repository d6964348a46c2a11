/*
 * Request payload giving a thermostat id, an extra-control type and a new integer setting for that
 * control. Gson writes each field under its annotated key, and the type uses the same enum as mode
 * changes.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatExtraControlType
import com.google.gson.annotations.SerializedName

internal class ThermostatSetExtraControlSetpointParams(
    @SerializedName("thermostatId")
    private val thermostatId: Int,
    @SerializedName("type")
    private val type: RpcThermostatExtraControlType,
    @SerializedName("newSetting")
    private val newSetting: Int
) : Params
