/*
 * Component holding a plain id string, a label field and a visibility field for a subheader.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField

data class CustomDeviceSubheader(
    val id: String,
    val label: CustomDeviceField,
    val visible: CustomDeviceField
) : CustomDeviceComponent
