/*
 * Pairs the advanced settings view with a presenter that holds AdvancedSettingsViewState. The
 * presenter takes actions that match the adapter listener callbacks: subsystem clicks, subsystem
 * and room visibility toggles, the do-not-disturb toggle, and requests to show interrupts or color
 * mode.
 */
package com.gardatix.phoenix.advancedsettings.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType

interface AdvancedSettingsContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, AdvancedSettingsViewState> {
        fun handleSubsystemClick(subsystemType: SubsystemType, clickId: Int)

        fun toggleSubsystemVisibility(subsystemType: SubsystemType, isVisible: Boolean, subsystemId: Int?)

        fun toggleRoomVisibility(roomId: Int, isVisible: Boolean)

        fun toggleShowDoNotDisturb(isVisible: Boolean)

        fun showInterrupts()

        fun showColorMode()
    }
}
