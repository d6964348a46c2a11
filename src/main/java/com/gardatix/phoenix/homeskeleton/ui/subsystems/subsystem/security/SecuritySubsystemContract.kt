/*
 * Defines the presenter and view pair for the security home tile, where the view also supplies a
 * stream of security device ids that the presenter turns into tile content.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.security

import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.BaseSubsystemView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemViewState
import io.reactivex.Flowable

interface SecuritySubsystemContract {
    interface Presenter : ViewPresenter<View, HomeSubsystemViewState> {

    }

    interface View : BaseSubsystemView {
        fun securityDeviceId(): Flowable<Int>
    }
}
