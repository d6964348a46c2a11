/*
 * Raw control group: its controls plus optional visibility and enabled strings, usable wherever a
 * component is expected.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls

data class RawCustomDeviceControlGroup(
        val controls: List<RawCustomDeviceControl>,
        val visible: String?,
        val enabled: String?
) : RawCustomDeviceComponent
