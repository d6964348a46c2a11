/*
 * Opens the feature-more menu on the router it is given, with one category titled by the climate
 * schedule resource.
 */
package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreAction
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class ScheduleMenuRoute(private val presenter: ClimatePresenter
) : (MainRouter) -> Unit {
    override fun invoke(mainRouter: MainRouter) {
        // The category holds one left action titled by the scheduled-events resource. Tapping it
        // asks the presenter to route to the climate advance password with showSchedule false,
        // handing over mainRouter::showSchedules as the callback.
        mainRouter.showFeatureMore(arrayOf(FeatureMoreCategory(
            presenter.climateResources.climateSchedule(),
            listOf(
                FeatureMoreAction.LeftFeatureMoreAction(
                    title = presenter.climateResources.scheduledEvents(),
                    action = { presenter.routeToClimateAdvancePassword(
                        callback = mainRouter::showSchedules,
                        showSchedule = false
                    ) }
                )
            )
        )))
    }
}
