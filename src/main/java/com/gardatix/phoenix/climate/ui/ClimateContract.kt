/*
 * Defines the climate screen's contract: a marker View, and a Presenter tied to that View and
 * ClimateViewState. The Presenter takes setpoint, floor-heating and humidity commands, opens the
 * fan, mode, schedule and scenes UI, and logs analytics events. It also exposes heat/cool labels
 * as a Flowable. The companion holds the back-stack tag string.
 */
package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.climatelib.interaction.Tweak
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.ThermostatUnit
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import io.reactivex.Flowable

interface ClimateContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, ClimateViewState> {
        fun scheduleSetpoint(setpointType: ThermostatSetpointType, setpointValue: Int, setpointUnit: ThermostatUnit, heatCoolLabelTextColor: Int)
        fun tweakFloorHeating(tweakDirection: Tweak)
        fun switchFloorHeating(isOn: Boolean)
        fun heatCoolPublisher(): Flowable<HeatCoolLabel>
        fun flushScheduledSetpoints()
        fun openFanModal()
        fun openModeModal()
        fun openScheduleModalIfAvailable()
        fun showScheduleMenu()
        fun showScenesDialog()
        fun logEvent(eventName: EventName, setpointType: ThermostatSetpointType, press: String)
        fun switchHumidity(isOn: Boolean) // humidity control
        fun tweakHumidity(tweakDirection: Tweak) // humidity control
    }

    companion object {
        /**
         * As a const val, this string is inlined at each place that uses it.
         */
        const val BACK_STACK_TAG = "ClimateBackStackTag"
    }

}
