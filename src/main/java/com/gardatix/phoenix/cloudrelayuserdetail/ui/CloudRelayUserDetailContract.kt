/*
 * Sets the contract between the user detail view and its presenter, which is typed on
 * CloudRelayUserDetailViewState. The presenter exposes account actions (suspend, delete, sign out)
 * and profile edits. BACK_STACK_TAG gives a fixed name for this screen's back stack entry.
 */
package com.gardatix.phoenix.cloudrelayuserdetail.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CloudRelayUserDetailContract {

    companion object {
        const val BACK_STACK_TAG = "CloudRelayUserDetailBackStack"
    }

    interface View : BaseView

    interface Presenter : ViewPresenter<View, CloudRelayUserDetailViewState> {

        fun suspendUserAccount()

        /**
         * Callers that give no argument get dismissPopup = true.
         */
        fun suspendUserAccountSilent(dismissPopup: Boolean = true)

        fun deleteUserAccount()

        fun signOutUserAccount()

        fun editName()

        fun changePassword()

        fun changeEmail()

        fun changePhoneNumber()
    }

}
