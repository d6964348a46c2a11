/*
 * Holds property states for one device id; EMPTY uses id -1 with no properties.
 */
package com.gardatix.phoenix.customdeviceslib.model

import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState

data class DeviceState(val deviceId: Int, val properties : List<DevicePropertyState>) {
    companion object {
        val EMPTY = DeviceState(-1, listOf())
    }
}
