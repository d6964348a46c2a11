/*
 * Reports a device's make, model, OS version and form factor as strings; model and OS version are
 * given a TouchpanelAdapter to read from.
 */
package com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider

import com.gardatix.phoenix.gardatix.adapter.common.TouchpanelAdapter

interface DeviceInfoProvider {

    fun deviceMake() : String
    fun deviceModel(touchpanelAdapter: TouchpanelAdapter) : String
    fun osVersion(touchpanelAdapter: TouchpanelAdapter) : String
    fun formFactor(): String

}
