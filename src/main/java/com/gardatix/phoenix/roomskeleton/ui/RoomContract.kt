/*
 * Defines the contract between the room screen and its presenter. The view exposes which room it
 * shows. The presenter handles the user actions on quick actions, service tiles, thermostats and
 * the do-not-disturb toggle, as well as expansion of the quick-actions block.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.climatelib.usecase.SetThermostatSetpoint
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.roomskeleton.model.RoomService
import com.gardatix.phoenix.roomskeleton.ui.roomservice.RoomServiceViewModel

interface RoomContract {
    interface View : BaseView {
        /**
         * Identifier of the room this view displays.
         */
        val roomId: Int
    }

    interface Presenter : ViewPresenter<View, RoomViewState> {
        fun activateQuickAction(quickActionId: Int)
        fun activateTileAction(roomServiceViewModel: RoomServiceViewModel)
        fun openRoomService(roomService: RoomService)
        fun openThermostat(thermostatId: Int)
        fun setDoNotDisturb(doNotDisturb: Boolean)
        fun showMoreRoom()
        fun setSetpoint(request: SetThermostatSetpoint.Request)
        fun toggleExpansion(isExpanded: Boolean)
    }
}
