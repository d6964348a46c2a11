/*
 * Declares the contract between the home switcher view and its presenter, which holds
 * HomeSwitcherViewState and handles the add-home and close-application actions from the screen.
 */
package com.gardatix.phoenix.homeswitcher.ui.homeswitcher

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface HomeSwitcherContract {

    interface View: BaseView

    interface Presenter: ViewPresenter<View, HomeSwitcherViewState> {

        /** opens wizard to add a home */
        fun openAddNewHome()

        /** close HomeSwitcher */
        fun closeApplication()
    }


    companion object {
        const val BACK_STACK_TAG = "HomeSwitcherBackStackTag"
    }
}
