/*
 * Groups into one immutable value the device, parent layout and screen, scope, input parameters
 * and alert identifiers that an alert presenter is built with.
 */
package com.gardatix.phoenix.customdevice.alerts.base

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter

data class AlertPresenterParams(
    val deviceId: Int,
    val parentLayoutId: String,
    val parentScreenId: Int,
    val isParentPulley: Boolean,
    val scopeId: Int,
    val inputParameters: Array<CustomDeviceInputParameter>,
    val alertId: String
)
