/*
 * Holds one raw screen layout: its id, optional texts and its components.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw

import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceComponent

data class RawCustomDeviceLayout(
    val id: String,
    val title: String?,
    val subtitle: String?,
    val inputParameters: String?,
    val isDefaultLayout: String?,
    val components: List<RawCustomDeviceComponent>
)
