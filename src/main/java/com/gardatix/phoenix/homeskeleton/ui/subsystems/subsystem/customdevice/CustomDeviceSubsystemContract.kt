/*
 * Defines the view and presenter contract for a custom-device subsystem tile, with the presenter
 * bound to CustomDeviceSubsystemViewState.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.customdevice

import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.BaseSubsystemView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.CustomDeviceSubsystemViewState

import io.reactivex.Flowable

interface CustomDeviceSubsystemContract {

    interface View : BaseSubsystemView {
        /**
         * The stream of device ids that this tile should represent.
         */
        fun customDeviceId(): Flowable<Int>
    }

    interface Presenter : ViewPresenter<View, CustomDeviceSubsystemViewState>

}
