/*
 * Ties the manage groups screen to its presenter, which holds ManageGroupsViewState, receives the
 * row callbacks from ManageGroupsListener and can create groups.
 */
package com.gardatix.phoenix.managegroups.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface ManageGroupsContract {

    interface Presenter : ViewPresenter<View, ManageGroupsViewState>, ManageGroupsListener {

        /**
         * Creates a new group.
         */
        fun createGroup()
    }

    interface View : BaseView

    companion object {
        const val BACK_STACK_TAG = "ManageGroupsBackStackTag"
    }
}
