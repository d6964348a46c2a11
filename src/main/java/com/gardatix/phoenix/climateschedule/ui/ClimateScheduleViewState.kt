/*
 * Bundles the schedule screen's rendered state in one data class whose properties are all var, so
 * holders can change it in place. Its two error messages are wrapped in Box rather than being
 * plain Strings.
 */
package com.gardatix.phoenix.climateschedule.ui

import com.gardatix.phoenix.climatelib.model.ClimateSetpoint
import com.gardatix.phoenix.climatelib.model.ScheduleDayOfWeek
import com.gardatix.phoenix.core.Box

data class ClimateScheduleViewState(
    var title: String,
    var scheduleName: String,
    var scheduleActiveDays: List<ScheduleDayOfWeek>,
    var climateSetpoints: List<ClimateSetpoint>,
    var timeToExecute: Selection,
    var isInEditMode: Boolean,
    var scheduleNameError: Box<String>,
    var scheduleSaveError: Box<String>,
    var isScheduleEnabled: Boolean
)
