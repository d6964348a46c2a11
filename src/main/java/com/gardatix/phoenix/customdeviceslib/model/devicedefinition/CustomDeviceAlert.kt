/*
 * Models the alert a custom device can carry as a sealed set of variants, so a `when` over
 * CustomDeviceAlert can cover EMPTY, Confirmation and ActionSelector without an else branch.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl

/**
 * Alerts that a custom device can show: none, a confirmation or an action selector.
 */
sealed class CustomDeviceAlert {

    /**
     * Singleton meaning no alert; every use shares one instance.
     */
    object EMPTY : CustomDeviceAlert()

    /**
     * Keeps actionparameters apart from navigationparameters; as a data class, equality compares
     * all eight properties, id included.
     */
    data class Confirmation(
        val id : String,
        val messageLabel: CustomDeviceField,
        val cancelButtonLabel: CustomDeviceField,
        val proceedButtonLabel: CustomDeviceField,
        val proceedAction: CustomDeviceAction,
        val navigation: CustomDeviceNavigation,
        val actionparameters: List<CustomDeviceField>,
        val navigationparameters: List<CustomDeviceField>

    ) : CustomDeviceAlert()
    
    /**
     * Unlike Confirmation, holds a single parameters list alongside its buttons.
     */
    data class ActionSelector(
        val id: String,
        val title: CustomDeviceField,
        val items: List<CustomDeviceControl.BaseButton.Button>,
        val parameters: List<CustomDeviceField>) : CustomDeviceAlert()

}
