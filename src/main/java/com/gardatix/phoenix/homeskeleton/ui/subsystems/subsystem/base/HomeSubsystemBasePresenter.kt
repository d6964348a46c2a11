/*
 * Base presenter for subsystem screens that ties the view and state types to subsystem ones and
 * fixes the router to MainRouter.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

abstract class HomeSubsystemBasePresenter<View : BaseSubsystemView, ViewState : HomeSubsystemViewState> :
        BasePresenter<View, ViewState, MainRouter>() {

    /**
     * Each concrete presenter supplies its own navigation.
     */
    abstract fun navigate()

}
