/*
 * Pairs the schedules view with a presenter that renders ClimateSchedulesViewState and handles
 * creating a schedule or opening one by its id.
 */
package com.gardatix.phoenix.schedules.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface ClimateSchedulesContract {

    interface View : BaseView

    interface Presenter :
        ViewPresenter<View, ClimateSchedulesViewState> {
        fun showCreateNewScheduledEvent()

        fun showClimateScheduleDetails(scheduleId: Int)
    }

    companion object {
        const val BACK_STACK_TAG =
            "ClimateSchedulesBackStackTag"
    }
}
