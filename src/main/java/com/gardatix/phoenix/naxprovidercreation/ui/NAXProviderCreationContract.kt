/*
 * Defines the view and presenter contract for a provider account creation screen, where the
 * presenter takes the typed username and renders NAXProviderCreationViewState.
 */
package com.gardatix.phoenix.naxprovidercreation.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface NAXProviderCreationContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, NAXProviderCreationViewState> {

        fun createAccount(username: String)
    }

    companion object {

        const val BACK_STACK_TAG = "NAXProviderCreationBackStack"
    }
}
