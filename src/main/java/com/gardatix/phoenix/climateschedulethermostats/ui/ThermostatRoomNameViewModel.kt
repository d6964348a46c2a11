/*
 * A room-name list item: its id and a name that may be null.
 */
package com.gardatix.phoenix.climateschedulethermostats.ui

data class ThermostatRoomNameViewModel(override val id: Int, val name: String?) : ThermostatsListViewModel(id)
