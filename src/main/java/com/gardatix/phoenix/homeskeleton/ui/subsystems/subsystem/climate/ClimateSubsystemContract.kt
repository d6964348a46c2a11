/*
 * Pairs the climate home tile's view with a presenter that drives it through
 * HomeSubsystemViewState.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.climate

import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.BaseSubsystemView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemViewState

interface ClimateSubsystemContract {
    /**
     * Adds nothing beyond the shared tile view contract.
     */
    interface View : BaseSubsystemView

    interface Presenter : ViewPresenter<View, HomeSubsystemViewState>
}
