/*
 * Declares the view and presenter pair for a screen offering email, password and phone-number
 * changes; the presenter exposes one action per option, and the view adds nothing to BaseView.
 */
package com.gardatix.phoenix.cloudrelayrecoveraccount.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CloudRelayRecoverAccountContract {
    interface View : BaseView {

    }

    interface Presenter : ViewPresenter<View, CloudRelayRecoverAccountViewState> {
        fun changeEmail()
        fun changePassword()
        fun resetPhoneNumber()
    }

    companion object {
        const val BACK_STACK_TAG = "CloudRelayRecoverAccountBackStack"
    }
}
