/*
 * Supplies device information for the mercuryMini form factor. The model comes from an Android
 * system property, read by running getprop in a child process, and falls back to UC-2 when nothing
 * is read. The OS version is the firmware version read from the touchpanel adapter, while make and
 * form factor are fixed strings.
 */
package com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider

import com.gardatix.phoenix.gardatix.adapter.common.TouchpanelAdapter
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelPropertyName
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import timber.log.Timber

class MercuryMiniDeviceInfoProvider : DeviceInfoProvider {
    override fun deviceMake(): String {
        return "Gardatix"
    }

    override fun deviceModel(touchpanelAdapter: TouchpanelAdapter): String {
        val model = getSystemProperty("persist.sys.app.product_name")
        //if the property can't be read, default to UC-2
        return model ?: "UC-2"
    }

    override fun osVersion(touchpanelAdapter: TouchpanelAdapter): String {
        // Throws ClassCastException if the adapter returns anything other than a FirmwareVersion
        // for this property name.
        return (touchpanelAdapter.getProperty(TouchpanelPropertyName.FIRMWARE_VERSION_PROPERTY) as TouchpanelProperty.FirmwareVersion).version
    }

    override fun formFactor(): String {
        return "mercuryMini"
    }

    private fun getSystemProperty(propName: String): String? {
        var line: String?
        var lastResult: String? = null
        try {
            val p = ProcessBuilder("/system/bin/getprop", propName).redirectErrorStream(true).start()
            val input = BufferedReader(InputStreamReader(p.inputStream))
            line = input.readLine()
            // Only the last non-empty line is kept. Empty output leaves null, so deviceModel falls
            // back to UC-2.
            while (line != null) {
                if (line.isNotEmpty()) lastResult = line
                line = input.readLine()
            }

            p.destroy()
        } catch (ex: IOException) {
            // On an IOException the failure is logged and null is returned, unless a non-empty
            // line was already kept before the exception.
            Timber.e("Error reading system property " + ex.message)
        }

        return lastResult
    }
}
