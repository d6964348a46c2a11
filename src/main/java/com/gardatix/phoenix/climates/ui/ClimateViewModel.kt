/*
 * Wraps a thermostat view model as a list item, taking its id from the thermostat's id unless one
 * is given.
 */
package com.gardatix.phoenix.climates.ui

import com.gardatix.phoenix.climatelib.model.viewmodel.ThermostatViewModel

data class ClimateViewModel(val thermostatViewModel: ThermostatViewModel, override val id: Int = thermostatViewModel.thermostatId) : ClimateListViewModel(id)
