/*
 * Sends a password-required flag either to the advanced-password screen or to the supplied action,
 * both dispatched through the presenter.
 */
package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import io.reactivex.functions.Consumer

/**
 * Consumer fires [action] if password is not required or routes to showClimateAdvancedPassword if password is required
 */
internal class PasswordRequiredConsumer(
    private val presenter: ClimatePresenter,
    private val shouldShowNewClimateSchedule: Boolean,
    private val action: (thermostatId: Int) -> Unit
) :
    Consumer<Boolean> {

    override fun accept(isPasswordRequired: Boolean) {
        // True opens the password screen, passing on the schedule flag; the action is not run
        // then.
        if (isPasswordRequired) {
            presenter.dispatchRoutingAction { mainRouter ->
                mainRouter.showClimateAdvancedPassword(
                    presenter.thermostatId, shouldShowNewClimateSchedule
                )
            }
        } else {
            // Logged only on the no-password path, before routing is dispatched.
            Analytics.logEvent(EventName.CLIMATE_SCHEDULED_EVENTS_ENTER)
            presenter.dispatchRoutingAction { action(presenter.thermostatId) }
        }
    }
}
