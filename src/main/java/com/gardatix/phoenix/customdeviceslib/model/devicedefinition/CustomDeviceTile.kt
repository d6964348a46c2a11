/*
 * Groups the icon, status, action, navigation and screen-visibility values that make up one device
 * tile, plus a shared EMPTY tile.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceNavigation

/**
 * As a data class, two tiles with equal fields compare equal.
 */
data class CustomDeviceTile(
    val icon: CustomDeviceField,
    val secondaryIcon: CustomDeviceField,
    val altIconText: CustomDeviceField,
    val status: CustomDeviceField,
    val action: CustomDeviceAction,
    val navigation: CustomDeviceNavigation,
    val showInHomeScreen: CustomDeviceField,
    val showInRoomScreen: CustomDeviceField
) {

    companion object {

        /**
         * Built once with the companion object; the six fields each hold a NoValue variant, and
         * action and navigation each hold a None variant.
         */
        val EMPTY = CustomDeviceTile(
            CustomDeviceField.NoValue(""),
            CustomDeviceField.NoValue(""),
            CustomDeviceField.NoValue(""),
            CustomDeviceField.NoValue(""),
            CustomDeviceAction.None(""),
            CustomDeviceNavigation.None(""),
            CustomDeviceField.NoValue(""),
            CustomDeviceField.NoValue("")
        )
    }
}
