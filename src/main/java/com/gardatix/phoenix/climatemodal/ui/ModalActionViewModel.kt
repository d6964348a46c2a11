/*
 * Wraps one climate modal action as a list item that compares equal by its action.
 */
package com.gardatix.phoenix.climatemodal.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalAction

data class ModalActionViewModel(val action: ClimateModalAction) : DiffUtilViewModel()
