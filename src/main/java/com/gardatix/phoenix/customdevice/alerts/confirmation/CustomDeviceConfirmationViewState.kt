/*
 * Mutable popup state: a title, a left button and an optional right button, edited in place.
 */
package com.gardatix.phoenix.customdevice.alerts.confirmation

import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton

data class CustomDeviceConfirmationViewState(
    var title: String,
    var leftButton: PopupMessageButton,
    var rightButton: PopupMessageButton?
)
