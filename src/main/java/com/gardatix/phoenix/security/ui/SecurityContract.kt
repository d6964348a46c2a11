/*
 * Defines the contract between the security screen and its presenter. The view adds nothing to
 * BaseView. The presenter is driven by SecurityViewState and receives user input as keypad,
 * navigation and panic-action presses, plus a request to open the security systems list.
 */
package com.gardatix.phoenix.security.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadNumericButtonType

interface SecurityContract {
    interface View : BaseView

    interface Presenter : ViewPresenter<View, SecurityViewState> {
        fun keypadButtonPress(buttonType: SecuritySystemKeypadNumericButtonType)
        /**
         * The fragment passes this method reference straight to the navigation adapter, so the id
         * and function type are whatever that adapter reports for the pressed item.
         */
        fun navigationButtonPress(navigationButtonId: Int,
                                  navigationButtonType: SecuritySystemKeypadFunctionType)
        /**
         * Reached from the panic actions adapter's long-touch-down callback, not from a plain
         * click.
         */
        fun panicActionPress(panicActionId: Int,
                             panicActionFunctionType: SecuritySystemKeypadFunctionType)
        fun openSecuritySystems()
    }

    companion object {
        const val BACK_STACK_TAG = "SecurityBackStack"
    }
}
