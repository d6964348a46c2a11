package com.gardatix.phoenix.mediaplayerstatusmessage.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface MediaPlayerStatusMessageContract {

    interface View: BaseView {

    }

    interface Presenter: ViewPresenter<View, MediaPlayerStatusMessageViewState> {
        /**
         * Submits the response: the chosen button index, if any, and the entered text.
         */
        fun submitResponse(buttonIndex: Int?, text: String)

        /**
         * Takes no argument, so the presenter flips visibility from its own current state.
         */
        fun togglePasswordVisibility()
    }

    companion object {
        const val BACK_STACK_TAG = "MediaPlayerStatusMessageBackStackTag"
    }

}
