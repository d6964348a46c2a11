/*
 * Bundles a list of controls with one visibility field and one enabled field for the group.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField

class CustomDeviceControlGroup(
    val controls: List<CustomDeviceControl>,
    val visible: CustomDeviceField,
    val enabled: CustomDeviceField
) : CustomDeviceComponent
