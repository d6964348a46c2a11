/*
 * Callbacks through which the settings list reports user actions on one setting type; the endpoint
 * settings fragment implements it by forwarding every call to its presenter.
 */
package com.gardatix.phoenix.endpointsettings.ui

import com.gardatix.phoenix.mediacompositelib.model.AdjustmentType
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSettingType

interface EndpointSettingsListener {
    fun startInteraction(settingType: MediaEndpointSettingType)
    fun endInteraction(settingType: MediaEndpointSettingType)
    fun setValue(settingType: MediaEndpointSettingType, value: Int)
    fun adjust(settingType: MediaEndpointSettingType, adjustmentType: AdjustmentType)
    fun reset(settingType: MediaEndpointSettingType)
}
