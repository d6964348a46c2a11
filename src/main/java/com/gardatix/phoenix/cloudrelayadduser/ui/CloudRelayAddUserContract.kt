/*
 * Defines the add-user screen's contract: a marker view plus a presenter, typed to that view and
 * its state, for invite and popup actions.
 */
package com.gardatix.phoenix.cloudrelayadduser.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CloudRelayAddUserContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, CloudRelayAddUserViewState> {
        fun sendInvite(name: String, email: String, role: String)
        fun showPopupMessage()
    }

    companion object {
        const val BACK_STACK_TAG = "CloudRelayAddUserBackStack"
    }

}
