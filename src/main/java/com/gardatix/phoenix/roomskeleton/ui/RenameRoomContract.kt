/*
 * Declares the rename-room screen's view and presenter roles; the presenter receives either a
 * typed name or a dismissal.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface RenameRoomContract {
    companion object {
        const val BACK_STACK_TAG = "RenameRoom"
    }

    interface View : BaseView

    interface Presenter : ViewPresenter<View, RenameRoomViewState> {
        fun dismissPopup()

        fun renameRoom(name: String)
    }
}
