/*
 * Shows a popup saying there are no scheduled events, with a Cancel button and a Create button.
 * Cancel sends the user back through the presenter's routing dispatch.
 */
package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

/**
 * presenter is internal rather than private so that ShowNoScheduledEventsCancel can reach it
 * through this route.
 */
class NoScheduledEventsRoute(internal val presenter: ClimatePresenter
) : (MainRouter) -> Unit {

    override fun invoke(mainRouter: MainRouter) {
        // Create closes this popup before routing to the advance password and passes showSchedule
        // = true. The schedule menu action passes false for the same call.
        mainRouter.showPopupMessage(
            PopupMessage(
                title = presenter.climateResources.noScheduleEvents(),
                leftButton = PopupMessageButton.RegularPopupMessageButton(
                    title = presenter.climateResources.cancel(),
                    action = ShowNoScheduledEventsCancel(this)
                ),
                rightButton = PopupMessageButton.BoldPopupMessageButton(
                    title = presenter.climateResources.create(),
                    action = { mainRouter.closePopup(); presenter.routeToClimateAdvancePassword(
                        callback = ClimateAdvancePasswordCallback(mainRouter),
                        showSchedule = true
                    )}
                )
            )
        )
    }
}
