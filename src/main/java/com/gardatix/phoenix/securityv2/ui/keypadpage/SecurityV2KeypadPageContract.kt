/*
 * Defines the view and presenter pair for the keypad page. The presenter is bound to
 * SecurityV2KeypadPageViewState and receives three kinds of press: numeric keypad presses by
 * button type, navigation presses with a button id and function type, and panic presses with an
 * action id and function type.
 */
package com.gardatix.phoenix.securityv2.ui.keypadpage

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadNumericButtonType

interface SecurityV2KeypadPageContract {

    interface View : BaseView

    interface Presenter :
        ViewPresenter<View, SecurityV2KeypadPageViewState> {
        fun keypadButtonPress(buttonType: SecuritySystemKeypadNumericButtonType)

        fun navigationButtonPress(
                navigationButtonId: Int,
                navigationButtonType: SecuritySystemKeypadFunctionType
        )

        fun panicButtonPress(panicActionId: Int, panicActionFunctionType: SecuritySystemKeypadFunctionType)
    }
}
