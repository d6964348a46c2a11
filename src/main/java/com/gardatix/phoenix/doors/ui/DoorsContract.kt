/*
 * Defines the presenter-view contract for the doors screen: a View with no members beyond
 * BaseView, and a Presenter over DoorsViewState that offers bulk lock and unlock, a per-door
 * toggle and close.
 */
package com.gardatix.phoenix.doors.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.doorslib.model.DoorCapability
import com.gardatix.phoenix.doorslib.model.DoorOperationalState
import com.gardatix.phoenix.doorslib.model.DoorType

interface DoorsContract {

    companion object {
        const val BACK_STACK_TAG = "DoorsBackStack"
    }

    interface View : BaseView

    interface Presenter : ViewPresenter<View, DoorsViewState> {

        fun unlockAll()

        /**
         * These overloads take a nullable DoorType, and how null is treated is left to the
         * implementing presenter.
         */
        fun unlockAll(type: DoorType?)

        fun lockAll()

        fun lockAll(type: DoorType?)

        fun toggleDoor(
            doorId: Int,
            doorType: DoorType,
            doorOperationalState: DoorOperationalState,
            doorCapabilities: List<DoorCapability>
        )

        fun close()
    }
}
