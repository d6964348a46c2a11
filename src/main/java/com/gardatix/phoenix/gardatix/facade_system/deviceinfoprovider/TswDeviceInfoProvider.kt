/*
 * Supplies device information for touchscreen panels, reading the model and firmware version from
 * the touchpanel adapter. The model the adapter reports is adjusted using the screen orientation
 * from the Context's display metrics, so a TSW-560 shown in portrait gets a P suffix.
 */
package com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider

import android.content.Context
import android.util.DisplayMetrics

import com.gardatix.phoenix.gardatix.adapter.common.TouchpanelAdapter
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelPropertyName
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty

import timber.log.Timber

class TswDeviceInfoProvider(private val context: Context) : DeviceInfoProvider {


    override fun deviceMake(): String {
        return "Gardatix"
    }

    override fun deviceModel(touchpanelAdapter: TouchpanelAdapter): String {
        var deviceModel = (touchpanelAdapter.getProperty(TouchpanelPropertyName.DEVICE_MODEL_PROPERTY) as TouchpanelProperty.DeviceModel).model

        // Only an exact match triggers the check; e.g. a reported TSW-560 on an 800x1280 (width x
        // height) display becomes TSW-560P, while on 1280x800 it stays TSW-560.
        if (deviceModel == "TSW-560") {

            val displayMetrics: DisplayMetrics = context.getResources().getDisplayMetrics()
            Timber.d("Height : ${displayMetrics.heightPixels}, Width ${displayMetrics.widthPixels}")
            // A square display, with equal height and width, keeps the name unchanged.
            if (displayMetrics.heightPixels > displayMetrics.widthPixels) {
                Timber.i("Height > Width, appending 'P' to incorrect model name")
                deviceModel += 'P'
            } else {
                Timber.i("Height <= Width, keeping model name as is")
            }

        }
        Timber.i("Device Model: $deviceModel")
        return deviceModel
    }

    override fun osVersion(touchpanelAdapter: TouchpanelAdapter): String {
        return (touchpanelAdapter.getProperty(TouchpanelPropertyName.FIRMWARE_VERSION_PROPERTY) as TouchpanelProperty.FirmwareVersion).version
    }

    override fun formFactor(): String {
        return "touchscreen"

    }
}
