package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.cameras

import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.BaseSubsystemView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemViewState

/**
 * Contract interface for handling communication between camera subsystem view and presenter
 */
interface CameraSubsystemContract {

    /**
     * Adds no members, so the camera tile view behaves as a plain BaseSubsystemView.
     */
    interface View: BaseSubsystemView

    /**
     * Bound to the shared HomeSubsystemViewState, so the camera tile has no state type of its own.
     */
    interface Presenter : ViewPresenter<CameraSubsystemContract.View, HomeSubsystemViewState>
}
