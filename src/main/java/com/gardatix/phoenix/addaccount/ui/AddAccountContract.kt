/*
 * Defines the add-account contract. The view adds nothing to BaseView, while the presenter also
 * handles adding an account for an authentication type and showing one account's details.
 */
package com.gardatix.phoenix.addaccount.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes

interface AddAccountContract {

    companion object {
        const val BACK_STACK_TAG: String = "AddAccountBackStack"
    }

    interface View : BaseView

    interface Presenter : ViewPresenter<View, AddAccountViewState> {
        fun addAccount(mediaServiceProviderAuthenticationTypes: MediaServiceProviderAuthenticationTypes)
        fun showAccountDetail(accountName: String, isSignedIn: Boolean)
    }

    /**
     * Supplied to the presenter as a scope parameter when the presenter is created.
     */
    enum class StartAction {
        SHOW_PROVIDER_SIGN_IN, NONE,
    }
}
