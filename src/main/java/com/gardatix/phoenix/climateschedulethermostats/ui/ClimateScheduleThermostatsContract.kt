/*
 * Declares the view and presenter pair for the thermostat schedule screen, along with shared
 * constants for new schedules and its back stack entry.
 */
package com.gardatix.phoenix.climateschedulethermostats.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

const val NEW_SCHEDULE_ID = 0

interface ClimateScheduleThermostatsContract {

    companion object {
        const val BACK_STACK_TAG = "ClimateScheduleThermostatsBackStackTag"
    }

    interface View : BaseView

    interface Presenter : ViewPresenter<View, ClimateScheduleThermostatsViewState> {
        /**
         * Called by the list adapter when a thermostat row's selection changes.
         */
        fun onSelectedChanged(thermostatId: Int, scheduleId: Int)
        fun applyToAll()
    }
}
