/*
 * Holds the data for one shade row, and passes shadeId to DiffUtilViewModel as its constructor
 * argument.
 */
package com.gardatix.phoenix.shadegroup.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class GroupedShadeViewModel(
    val shadeId: Int,
    val shadeName: String,
    val hasLowBattery: Boolean,
    val isBatteryPowered: Boolean
) : DiffUtilViewModel(shadeId)
