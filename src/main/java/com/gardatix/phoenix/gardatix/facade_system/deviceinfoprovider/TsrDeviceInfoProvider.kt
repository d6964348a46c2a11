/*
 * Supplies fixed device information for the TSR-310-P touchscreen; only the OS version is read at
 * call time, as the firmware version from the touchpanel adapter.
 */
package com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider

import com.gardatix.phoenix.gardatix.adapter.common.TouchpanelAdapter
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelPropertyName
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty

class TsrDeviceInfoProvider : DeviceInfoProvider {

    override fun osVersion(touchpanelAdapter: TouchpanelAdapter): String {
        // Throws ClassCastException if the adapter returns a property other than FirmwareVersion.
        return (touchpanelAdapter.getProperty(TouchpanelPropertyName.FIRMWARE_VERSION_PROPERTY) as TouchpanelProperty.FirmwareVersion).version
    }

    override fun deviceMake(): String {
        return "Gardatix"
    }

    override fun deviceModel(touchpanelAdapter: TouchpanelAdapter): String {
        return "TSR-310-P"
    }

    override fun formFactor(): String {
        return "touchscreen"

    }
}
