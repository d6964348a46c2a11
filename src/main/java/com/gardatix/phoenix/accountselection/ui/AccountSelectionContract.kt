/*
 * Pairs the account selection view with a presenter that takes account picks and provider-addition
 * requests, and holds a tag constant for the back stack.
 */
package com.gardatix.phoenix.accountselection.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

internal interface AccountSelectionContract {

    interface Presenter : ViewPresenter<View, AccountSelectionViewState> {
        fun selectAccount(sourceId: Int, mediaServiceProviderId: String)
        fun addAccountProvider(serviceProviderId: String)
    }

    interface View : BaseView

    companion object {
        const val BACK_STACK_TAG = "AccountSelectionBackStack"
    }
}
