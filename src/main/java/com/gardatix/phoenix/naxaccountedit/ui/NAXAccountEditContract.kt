package com.gardatix.phoenix.naxaccountedit.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

class NAXAccountEditContract {
    interface View : BaseView

    interface Presenter : ViewPresenter<View, NAXAccountEditViewState> {
        /**
         * The fragment passes the raw field text, with no trimming.
         */
        fun editName(newName: String)
    }

    companion object {
        /**
         * Tag under which this screen is put on the back stack.
         */
        const val BACK_STACK_TAG = "NAXAccountEditBackStackTag"
    }
}
