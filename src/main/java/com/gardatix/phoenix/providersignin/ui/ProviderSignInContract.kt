/*
 * Defines the contract between the provider sign-in screen and its presenter. The presenter takes
 * credentials for a new or updated account, renders ProviderSignInViewState, and streams the
 * password-visibility flag.
 */
package com.gardatix.phoenix.providersignin.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

import io.reactivex.Flowable

interface ProviderSignInContract {
    interface View : BaseView

    interface Presenter : ViewPresenter<View, ProviderSignInViewState> {
        fun signInAccount(username: String, password: String)
        fun updateSignInAccount(currentUsername: String, username: String, password: String)

        fun passwordVisibility(): Flowable<Boolean>
        fun togglePasswordVisibility()
    }

    companion object {
        const val BACK_STACK_TAG = "ProviderSingInBackStack"
    }
}
