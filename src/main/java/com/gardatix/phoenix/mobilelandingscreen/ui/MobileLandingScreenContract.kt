/*
 * Defines the mobile landing screen's view and presenter contract: the shared landing screen
 * presenter, typed to this screen's view state, plus a sign-in action.
 */
package com.gardatix.phoenix.mobilelandingscreen.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.landingscreenskeleton.ui.LandingScreenContract

interface MobileLandingScreenContract {

    companion object {
        const val BACK_STACK_TAG = "MobileLandingScreenBackStack"
    }

    interface View : BaseView {

    }

    interface Presenter : LandingScreenContract.Presenter<MobileLandingScreenViewState> {
        fun signIn()
    }

}
