/*
 * Declares the contract between the room media view and its presenter, with a choice of start
 * action and a back stack tag name.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.phoenixnavigation.model.MediaScreenType

interface RoomMediaContract {
    interface View : BaseView

    /**
     * The presenter is bound to a View and a RoomMediaViewState. Its methods cover user actions
     * such as choosing a source or account, opening display settings or the sleep timer, switching
     * tabs and sending media commands.
     */
    interface Presenter :
        ViewPresenter<View, RoomMediaViewState> {
        fun showSourceSelection()
        fun showAccountSelection()
        fun clearSource()
        /**
         * This overload carries an on-screen position, size and parent view id, while the one
         * after it takes no arguments.
         */
        fun showDisplaySettings(xPos: Int, yPos: Int, width: Int, parentViewId: Int)
        fun showDisplaySettings()
        fun setCurrentScreen(mediaScreenType: MediaScreenType)
        fun logEventForTab(mediaScreenType: MediaScreenType)
        fun sendMediaCommand(command: MediaSourceCommand)
        fun publishViewCoordinate(xPos: Int, yPos: Int, parentViewId: Int)
        fun openSleepTimer()
    }

    enum class StartAction {
        SHOW_SOURCE_SELECTION,
        NONE
    }

    companion object {
        const val BACK_STACK_TAG = "RoomMediaBackStack"
    }
}
