/*
 * Defines the climates screen contract. The presenter drives a view with ClimatesViewState,
 * changes thermostat setpoints and opens a thermostat by its id.
 */
package com.gardatix.phoenix.climates.ui

import com.gardatix.phoenix.climatelib.usecase.SetThermostatSetpoint
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface ClimatesContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, ClimatesViewState> {

        fun setSetpoint(request: SetThermostatSetpoint.Request)

        fun openThermostat(thermostatId: Int)
    }

    companion object {
        const val BACK_STACK_TAG = "ClimatesBackStackTag"
    }
}
