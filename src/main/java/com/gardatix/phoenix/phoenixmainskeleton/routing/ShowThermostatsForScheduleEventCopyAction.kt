/*
 * Pushes the thermostat picker for copying a schedule event under the entry
 * "ClimateScheduleThermostatsBackStackTag". ShowThermostatsForScheduleEventCopyTransaction builds
 * the fragment from this action's thermostat id and schedule event.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.model.ScheduleEventModel
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class ShowThermostatsForScheduleEventCopyAction(val router: MainRouterImpl<*, *, *>, val thermostatId: Int, val scheduleEventModel: ScheduleEventModel) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
                "ClimateScheduleThermostatsBackStackTag",
                ShowThermostatsForScheduleEventCopyTransaction(this@ShowThermostatsForScheduleEventCopyAction)
        )
    }

}
