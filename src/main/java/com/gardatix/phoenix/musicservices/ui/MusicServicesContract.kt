/*
 * Declares the view and presenter contract for the music services screen; the presenter renders
 * MusicServicesViewState and handles the two add-account actions that the list forwards.
 */
package com.gardatix.phoenix.musicservices.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes

interface MusicServicesContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, MusicServicesViewState> {

        fun showAddAccount(providerId: String)

        fun showAddAccountZeroSignIn(providerId: String, mediaServiceProviderAuthenticationTypes: MediaServiceProviderAuthenticationTypes)

    }

    companion object {
        const val BACK_STACK_TAG = "MusicServicesBackStack"
    }

}
