/*
 * Mutable screen state: the flat row list plus a toast text box.
 */
package com.gardatix.phoenix.climateschedulethermostats.ui

import com.gardatix.phoenix.core.Box

class ClimateScheduleThermostatsViewState(
    var climateScheduleThermostats: List<ThermostatsListViewModel>,
    var toastBox: Box<String> = Box.empty()
)
