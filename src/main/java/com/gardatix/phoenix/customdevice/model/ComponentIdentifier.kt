/*
 * Groups the values that pick out one component: its component, layout, screen, device and scope
 * ids, a parent-pulley flag and its input parameters. Data class equality compares all seven.
 */
package com.gardatix.phoenix.customdevice.model

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter

data class ComponentIdentifier(val componentId: String,
                               val layoutId: String,
                               val screenId: Int,
                               val isParentPulley: Boolean,
                               val deviceId: Int,
                               val scopeId: Int,
                               val inputParameters: List<CustomDeviceInputParameter>) {
    companion object { //populate with invalid values
        /**
         * EMPTY is one shared instance, and any identifier built with these same seven values is
         * equal to it.
         */
        val EMPTY = ComponentIdentifier("", "", -1, false, -1, -1, listOf())
    }
}
