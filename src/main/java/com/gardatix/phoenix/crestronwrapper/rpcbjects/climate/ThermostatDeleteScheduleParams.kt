/*
 * Identifies one schedule event to remove by its thermostat, schedule and event ids.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

/**
 * All three ids are required and are sent under the keys shown, and nothing here checks that they
 * match an existing event.
 */
internal class ThermostatDeleteScheduleParams(
            @SerializedName("thermostatId")   private val thermostatId: Int,
            @SerializedName("scheduleId")   private val scheduleId: Int,
            @SerializedName("eventId") private val eventId: Int
        ) : Params
