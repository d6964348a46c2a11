/*
 * Defines the room-group screen contract: a plain view that renders RoomGroupsViewState, and a
 * presenter that checks visibility, selects a group and closes.
 */
package com.gardatix.phoenix.roomgroups.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface RoomGroupContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, RoomGroupsViewState> {

        fun removeIfShouldNotBeVisible(isGroupPaneVisible: Boolean)

        fun selectGroup(roomGroupId: Int)

        fun close()
    }
}
