/*
 * One thermostat list item: its ids, its texts, and its enabled and selected states, as an
 * immutable value.
 */
package com.gardatix.phoenix.climateschedulethermostats.ui

data class ThermostatViewModel(
        override val id: Int,
        val scheduleId: Int,
        val thermostatTitle: String,
        val thermostatSubtitle: String,
        val isEnabled: Boolean,
        val isSelected: Boolean): ThermostatsListViewModel(id)
