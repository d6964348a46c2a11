/*
 * Builds a routing action that shows a popup whose title comes from the presenter's
 * videoSourcesNotAllowed text. Its single OK button asks the presenter to dispatch a go-back
 * routing action.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

internal class NoVideoSourcesAllowedPopup(private val presenter: RoomPresenter) : (MainRouter) -> Unit {

    override fun invoke(router: MainRouter) {
        router.showPopupMessage(
            popupMessage = PopupMessage(
                title = presenter.mediaCompositeResources.videoSourcesNotAllowed(),
                leftButton = PopupMessageButton.RegularPopupMessageButton(
                    title = presenter.commonTranslations.ok(),
                    action = { presenter.dispatchRoutingAction(MainRouter::goBack) }
                )
            )
        )
    }
}
