/*
 * Defines the rooms screen contract: a presenter typed on RoomsViewState handles room, favorite,
 * do-not-disturb and group actions.
 */
package com.gardatix.phoenix.rooms.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface RoomsContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, RoomsViewState> {

        fun showRoom(roomId: Int)

        fun setFavorite(roomViewModel: RoomViewModel, isFavorite: Boolean)

        fun setDoNotDisturb(roomId: Int, doNotDisturb: Boolean)

        fun showRoomGroup(roomGroupId: Int)

        fun openRoomGroups()
    }
}
