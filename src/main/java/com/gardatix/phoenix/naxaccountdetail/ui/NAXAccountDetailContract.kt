/*
 * Groups the account detail screen's view and presenter interfaces. The fragment implements View
 * and drives a Presenter typed on NAXAccountDetailViewState. The fragment's click listeners call
 * the presenter's edit, remove and sign-in actions.
 */
package com.gardatix.phoenix.naxaccountdetail.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

class NAXAccountDetailContract {

    companion object {

        /**
         * The back stack tag for this fragment
         */
        const val BACK_STACK_TAG = "NAXAccountDetailBackStackTag"
    }

    /**
     * The view
     */
    interface View : BaseView

    /**
     * The presenter
     */
    interface Presenter : ViewPresenter<View, NAXAccountDetailViewState> {
        fun showEditDetails()
        fun removeAccount()
        /**
         * Called from the sign-in button listener, which the fragment attaches on each render.
         */
        fun signIn()
    }
}
