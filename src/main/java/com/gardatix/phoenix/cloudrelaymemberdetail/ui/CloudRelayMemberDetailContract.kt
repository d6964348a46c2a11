/*
 * Defines the member detail view and presenter pair, with the presenter taking the two role
 * choices and member removal over the shared view-state type.
 */
package com.gardatix.phoenix.cloudrelaymemberdetail.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CloudRelayMemberDetailContract {
    interface View : BaseView

    interface Presenter : ViewPresenter<View, CloudRelayMemberDetailViewState> {
        fun clickAdmin()

        fun clickUser()

        fun removeUser()
    }

    companion object {
        const val BACK_STACK_TAG = "CloudRelayMemberDetailBackStack"
    }
}
