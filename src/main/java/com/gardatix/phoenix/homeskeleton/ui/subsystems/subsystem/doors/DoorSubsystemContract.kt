/*
 * Pairs the door subsystem's view, which adds nothing to BaseSubsystemView, with a presenter typed
 * to that view and to DoorsSubsystemViewState.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.doors

import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.BaseSubsystemView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.DoorsSubsystemViewState

interface DoorSubsystemContract {
    interface View : BaseSubsystemView
    interface Presenter : ViewPresenter<View, DoorsSubsystemViewState>
}
