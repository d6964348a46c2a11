package com.gardatix.phoenix.customdeviceslib.model.devicedefinition

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceComponent

/**
 * Data class for custom device layout
 *
 * @property id the id of the layout
 * @property title the title
 * @property status the status
 * @property isDefaultLayout whether this layout is the default one
 * @property components the components of the layout
 */
data class CustomDeviceLayout(
    val id: String,
    val title: CustomDeviceField,
    val status: CustomDeviceField,
    val isDefaultLayout: CustomDeviceField,
    val components: List<CustomDeviceComponent>) {
    
    companion object {
        /**
         * Single shared placeholder with an empty id, a NoValue field for title, status and
         * default flag, and no components. Being a data class, any layout with these same values
         * compares equal to it.
         */
        val EMPTY = CustomDeviceLayout("", CustomDeviceField.NoValue(""), CustomDeviceField.NoValue(""), CustomDeviceField.NoValue(""), emptyList())
    }
}
