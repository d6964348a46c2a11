package com.gardatix.phoenix.multiroom.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

/**
 * Top-level MVP contract for the Multi-Room screen.
 */
interface MultiRoomContract {

  interface View : BaseView

  interface Presenter : ViewPresenter<View, MultiRoomViewState> {
    /**
     * Both the play-in-multiple-rooms button and the manage link call this.
     */
    fun openManageGroups()
  }
}
