/*
 * Declares the actions the cameras screen forwards to its presenter from clicks; the view side
 * adds nothing beyond BaseView.
 */
package com.gardatix.phoenix.cameras.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CamerasContract {
    interface Presenter : ViewPresenter<CamerasContract.View, CamerasViewState> {
        fun openRoomGroups()
        fun showCameraDetails(cameraId: Int)
        fun showRoomGroup(roomGroupId: Int)
        fun setFavorite(cameraListViewModel: CameraListViewModel, isFavorite: Boolean)
    }

    interface View : BaseView
}
