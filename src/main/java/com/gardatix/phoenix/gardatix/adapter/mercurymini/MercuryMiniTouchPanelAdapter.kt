/*
 * Answers Mercury Mini touch panel property queries from NVRAM. FIRMWARE_VERSION_PROPERTY is the
 * only supported name, and it is wrapped in TouchpanelProperty.FirmwareVersion. Any other name
 * throws IllegalArgumentException with the property in the message.
 */
package com.gardatix.phoenix.gardatix.adapter.mercurymini

import com.gardatix.phoenix.gardatix.adapter.mobile.MobileTouchpanelAdapter
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelPropertyName
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.mercuryminigstreamlib.util.Nvram

class MercuryMiniTouchPanelAdapter(
    private val nvram: Nvram
) :
    MobileTouchpanelAdapter() {
    override fun getProperty(propertyName: TouchpanelPropertyName): TouchpanelProperty {
        when (propertyName) {
            // The version is whatever nvram.getProperty returns for the key "68".
            TouchpanelPropertyName.FIRMWARE_VERSION_PROPERTY -> return TouchpanelProperty.FirmwareVersion(
                nvram.getProperty("68")
            )
            else -> throw IllegalArgumentException("Illegal Property for MercuryMini $propertyName")
        }
    }
}
