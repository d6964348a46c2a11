/*
 * Supplies device information for a phone or tablet straight from android.os.Build, ignoring the
 * touchpanel adapter; the form factor is always mobile.
 */
package com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider

import android.os.Build

import com.gardatix.phoenix.gardatix.adapter.common.TouchpanelAdapter

class MobileDeviceInfoProvider : DeviceInfoProvider {
    override fun deviceMake(): String {
        return Build.MANUFACTURER
    }

    override fun deviceModel(touchpanelAdapter: TouchpanelAdapter): String {
        return Build.MODEL
    }

    override fun osVersion(touchpanelAdapter: TouchpanelAdapter): String {
        // Returns the user-visible Android release string, not the API level.
        return Build.VERSION.RELEASE
    }

    override fun formFactor(): String {
        return "mobile"

    }
}
