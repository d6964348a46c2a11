/*
 * Declares the contract between the edit-user-name screen and its presenter: the view only renders
 * state, and the presenter receives the entered name when Done is clicked.
 */
package com.gardatix.phoenix.cloudrelayeditusername.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CloudRelayEditUserNameContract {
    companion object {
        const val BACK_STACK_TAG = "CloudRelayEditUserNameBackStackTag"
    }

    interface View : BaseView

    interface Presenter : ViewPresenter<View, CloudRelayEditUserNameViewState> {
        fun onDoneButtonClick(userName: String)
    }
}
