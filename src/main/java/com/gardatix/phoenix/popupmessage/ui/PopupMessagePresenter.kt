/*
 * Maps an optional PopupMessage into the popup's view state and runs button actions when asked. A
 * missing message gives an empty state, and onStart then asks the router to close the popup.
 */
package com.gardatix.phoenix.popupmessage.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class PopupMessagePresenter(private val popupMessage: PopupMessage?) : BasePresenter<PopupMessageContract.View, PopupMessageViewState, MainRouter>(), PopupMessageContract.Presenter {

    override fun initialViewState() =
        popupMessage?.let {
            PopupMessageViewState(it.title, it.leftButton, it.rightButton, it.subtitle, it.iconId)
        } ?: PopupMessageViewState("", PopupMessageButton.EmptyMessageButton, PopupMessageButton.EmptyMessageButton, null, null)


    override fun onStart() {
        // The elvis operator dispatches closePopup only when popupMessage is null.
        popupMessage ?: dispatchRoutingAction { it.closePopup() }
    }

    override fun executeAction(action: () -> Unit) {
        action.invoke()
    }
}
