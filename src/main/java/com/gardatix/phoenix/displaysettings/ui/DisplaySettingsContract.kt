/*
 * Defines the view and presenter roles for the display settings screen: the presenter sends a
 * command, toggles edit mode and moves a command to a new index.
 */
package com.gardatix.phoenix.displaysettings.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType

interface DisplaySettingsContract {
    interface Presenter : ViewPresenter<View, DisplaySettingsViewState> {
        fun sendCommandToEndpoint(commandId: Int, commandTriggerType: MediaCommandTriggerType)

        fun toggleEditMode(isEditModeOn: Boolean)

        fun moveEndpointCommandToIndex(commandId: Int, newIndex: Int)
    }

    interface View : BaseView

    companion object {
        const val BACK_STACK_TAG = "DisplaySettingsBackStackTag"
    }
}
