/*
 * Declares the popup message view and its presenter, which runs the button actions that the view
 * hands it.
 */
package com.gardatix.phoenix.popupmessage.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface PopupMessageContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, PopupMessageViewState> {

        fun executeAction(action: () -> Unit)
    }
}
