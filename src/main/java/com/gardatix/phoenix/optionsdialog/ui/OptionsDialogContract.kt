/*
 * Contract between the options dialog's view and presenter. The presenter adds executeAction,
 * which takes the action lambdas the adapter hands out.
 */
package com.gardatix.phoenix.optionsdialog.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface OptionsDialogContract {

    interface Presenter: ViewPresenter<View, OptionsDialogViewState> {
        fun executeAction(action: () -> Unit)
    }

    interface View: BaseView

    companion object {
        val BACK_STACK_TAG = "OptionsDialogBackStackTag"
    }
}
