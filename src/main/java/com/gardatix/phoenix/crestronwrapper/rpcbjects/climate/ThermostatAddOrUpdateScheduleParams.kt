/*
 * Carries the arguments of AddOrUpdateThermostatScheduleEvent, and the whole event object is
 * nested under newOrModifiedEvent.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatScheduleEvent
import com.google.gson.annotations.SerializedName

/**
 * The properties are private and are reached only through serialization; the SerializedName keys
 * stay fixed even if a property is renamed.
 */
internal class ThermostatAddOrUpdateScheduleParams(
            @SerializedName("thermostatId") private val thermostatId: Int,
            @SerializedName("scheduleId") private val scheduleId: Int,
            @SerializedName("newOrModifiedEvent") private val newOrModifiedEvent: RpcThermostatScheduleEvent
        ) : Params
