/*
 * Display strings for one schedule row; scheduleId is both the click payload and the value passed
 * to DiffUtilViewModel.
 */
package com.gardatix.phoenix.schedules.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class ClimateSchedulesViewModel(
        val scheduleId: Int,
        val name: String,
        val timeAndDays: String,
        val isEnabled: Boolean,
        val coolingTemp: String?,
        val heatingTemp: String?,
        val singleTemp: String?
) : DiffUtilViewModel(scheduleId)
