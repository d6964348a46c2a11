/*
 * Bundles a device definition's properties, optional raw UI definition and string map under the id
 * that Device.deviceDefinitionId points to.
 */
package com.gardatix.phoenix.customdeviceslib.model

import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.RawCustomDeviceDefinition
import com.gardatix.phoenix.devicepropertymodels.DeviceProperty

data class DeviceDefinition(
    val deviceDefinitionId: Int,
    val properties: List<DeviceProperty>,
    val uiDefinition: RawCustomDeviceDefinition?,
    val translatedStrings: Map<String, String>
) {
    companion object {
        /**
         * Unlike Device.EMPTY, this uses 0 rather than -1 as its id.
         */
        val EMPTY = DeviceDefinition(
            0,
            emptyList(),
            null,
            emptyMap()
        )
    }
}
