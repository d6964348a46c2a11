/*
 * Declares the view and presenter pair for the terms-of-use screen, with the presenter typed by
 * this view and TermsOfUseViewState and exposing each user action the screen can trigger.
 */
package com.gardatix.phoenix.termsofuse.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface TermsOfUseContract {
    interface View : BaseView
    interface Presenter : ViewPresenter<View, TermsOfUseViewState> {
        fun checkAgreement(isChecked: Boolean)
        fun openEmailClient()
        fun showTermsOfUse()
        fun showPrivacyStatement()
        fun showCloudRelayOnboardingScreen()
        fun showLandingScreen()
        fun closeApplication()
    }

    companion object {
        const val BACK_STACK_TAG = "TermsOfUseBackStackTag"
    }
}
