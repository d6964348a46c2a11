/*
 * Carries a thermostat id, a schedule id and an on/off flag, which Gson writes under the keys
 * named in each annotation.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class ThermostatScheduleStateParams(
    @SerializedName("thermostatId")
    private val thermostatId: Int,
    @SerializedName("scheduleId")
    private val scheduleId: Int,
    @SerializedName("enabledState")
    private val enabledState: Boolean
) : Params
