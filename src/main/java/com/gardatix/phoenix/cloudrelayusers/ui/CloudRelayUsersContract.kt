/*
 * Pairs an empty view interface with a presenter that holds CloudRelayUsersViewState. The
 * presenter receives image switches by position and requests for password, add-user, member, users
 * and current-user details. Its member and users methods have the same signatures as
 * CloudRelayUsersListener.
 */
package com.gardatix.phoenix.cloudrelayusers.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CloudRelayUsersContract {

    interface View: BaseView {
    }

    interface Presenter: ViewPresenter<View, CloudRelayUsersViewState> {

        fun onMultiHomeImageSwitched(position: Int)

        fun showCloudRelayAdvancedPassword()

        fun showAddNewUsers()

        fun showMemberDetails(color: Int, name: String, email: String, role: String)

        fun showUsersDetails(color: Int, role: String)

        fun showCurrentUserDetails(color: Int)
    }

    companion object {
        const val BACK_STACK_TAG = "CloudRelayUsersBackStack"
    }
}
