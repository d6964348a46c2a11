/*
 * Declares the camera screen's view and presenter contract; the presenter, typed to
 * CameraViewState, also accepts camera commands paired with how each was triggered.
 */
package com.gardatix.phoenix.camera.ui

import com.gardatix.phoenix.cameraslib.model.CameraCommand
import com.gardatix.phoenix.cameraslib.model.CameraCommandTriggerType
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CameraContract {

    companion object {
        const val BACK_STACK_TAG = "CameraBackStackTag"
    }

    interface View : BaseView

    interface Presenter : ViewPresenter<View, CameraViewState> {
        fun sendCameraCommand(cameraCommand: CameraCommand, triggerType: CameraCommandTriggerType)
    }
}
