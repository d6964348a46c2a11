/*
 * Declares the view-presenter pair for the climate schedule screen. The presenter is typed to
 * ClimateScheduleViewState and handles saving, closing, the edit menu, the enabled toggle and
 * setpoint tweaks. It exposes the enabled state and setpoints as RxJava Flowable streams for the
 * view.
 */
package com.gardatix.phoenix.climateschedule.ui

import com.gardatix.phoenix.climatelib.interaction.Tweak
import com.gardatix.phoenix.climatelib.model.ClimateSetpoint
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.phoenixnavigation.model.ScheduleEventModel

import io.reactivex.Flowable

interface ClimateScheduleContract {
    interface View : BaseView
    interface Presenter : ViewPresenter<View, ClimateScheduleViewState> {
        fun closeScreen()
        fun close(scheduleEventModel: ScheduleEventModel): Boolean
        fun saveSchedule(scheduleEventModel: ScheduleEventModel)
        fun isScheduleEnabled(): Flowable<Boolean>
        fun tweakSetpointWithDirection(
            tweakDirection: Tweak,
            setpoint: ClimateSetpoint
        )
        fun climateViewModel(): Flowable<ClimateSetpoint>
        fun showEditMenu(scheduleEventModel: ScheduleEventModel)
        fun toggleIsEnabled()
    }

    companion object {
        /**
         * Fixed tag string for this screen's back-stack entry.
         */
        const val BACK_STACK_TAG = "ClimateScheduleBackStackTag"
    }
}
