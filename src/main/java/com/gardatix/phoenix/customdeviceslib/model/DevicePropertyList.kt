/*
 * Ties a list of properties to one device definition id; EMPTY pairs id 0 with no properties.
 */
package com.gardatix.phoenix.customdeviceslib.model

import com.gardatix.phoenix.devicepropertymodels.DeviceProperty

data class DevicePropertyList(val deviceDefinitionId : Int, val properties : List<DeviceProperty>) {

    companion object {
        val EMPTY = DevicePropertyList(0, listOf())
    }

}
