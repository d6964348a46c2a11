/*
 * A routing action that logs an analytics event and shows a Yes/No confirmation popup through the
 * router. No calls the presenter's dismissPopup. Yes logs a second event and runs powerOffAllRooms
 * through the presenter's runCommand; the popup is dismissed when the command ends, and errors are
 * logged as warnings. It reads translations and use cases from the presenter, which is why those
 * members are internal.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

internal class TurnOffAllSourcesPopup(private val presenter: ActiveMediaPresenter) : (MainRouter) -> Unit {

    override fun invoke(router: MainRouter) {
        Analytics.logEvent(EventName.MEDIA_ACTIVEMEDIA_VIEW_TURN_OFF_HOUSE)
        val popupMessage = PopupMessage(
            presenter.translations.turnOffAllMediaConfirmationMessage(),
            PopupMessageButton.RegularPopupMessageButton(
                presenter.commonTranslations.no(),
                presenter::dismissPopup
            ),
            PopupMessageButton.BoldPopupMessageButton(
                presenter.commonTranslations.yes(),
                {
                    Analytics.logEvent(EventName.MEDIA_ACTIVEMEDIA_VIEW_TURN_OFF_HOUSE_OK)
                    // doOnTerminate fires on both completion and error, so the popup is dismissed
                    // either way.
                    presenter.runCommand(
                        presenter.powerOffAllRooms().doOnTerminate(presenter::dismissPopup).doOnError(presenter::logWarn)
                    )
                }
            )
        )
        router.showPopupMessage(popupMessage)
    }
}
