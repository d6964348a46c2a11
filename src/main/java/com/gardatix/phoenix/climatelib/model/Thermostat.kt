package com.gardatix.phoenix.climatelib.model

/**
 * POJO that represents a Thermostat.
 *
 * @param id unique ID for the Thermostat
 * @param roomId the Room ID for the Thermostat
 * @param name name of the Thermostat
 * @param heatCoolDeadband the offset between the heat and cool setpoints
 * @param supportedModes the modes supported by the Thermostat
 * @param supportedSetpoints the list of metadata for each Setpoint
 * @param supportedFanSetting the list of fan modes supported by this Thermostat
 * @param supportedExtraControls the list of extra controls of this Thermostat
 * @param schedule the list of schedules created for this Thermostat
 */
data class Thermostat(val id: Int,
                      val roomId: Int,
                      val name: String,
                      val heatCoolDeadband: Int,
                      val supportedModes: List<ThermostatMode>,
                      val supportedSetpoints: List<ThermostatSetpoint>,
                      val supportedFanSetting: List<ThermostatFanSetting>,
                      val supportedExtraControls: List<ThermostatExtraControl>,
                      val schedule: List<ThermostatSchedule>){
    companion object {
        /**
         * Placeholder with -1 IDs and deadband, an empty name and empty lists. Data class equality
         * compares every field, so a value built with these same arguments equals EMPTY.
         */
        val EMPTY = Thermostat(
                -1,-1,"", -1, emptyList(),
                emptyList(), emptyList(), emptyList(), emptyList()
        )
    }
}
