/*
 * Models what a custom device action does next: nothing, open a layout, show an alert, or go back,
 * each carrying the action's name.
 */
package com.gardatix.phoenix.customdeviceslib.model

sealed class CustomDeviceNavigation(open val actionName: String) {

    data class None(override val actionName: String) : CustomDeviceNavigation(actionName)

    data class Navigate(
            override val actionName: String,
            val layoutId: String
    ) : CustomDeviceNavigation(actionName)

    data class Alert(
            override val actionName: String,
            val alertId: String
    ) : CustomDeviceNavigation(actionName)

    data class Back(override val actionName: String) : CustomDeviceNavigation(actionName)
}
