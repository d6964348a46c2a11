/*
 * Holds one endpoint setting: its type, capability flags, float range and current value, and any
 * display labels.
 */
package com.gardatix.phoenix.mediaroomlib.model

data class MediaEndpointSetting(
        val id: Int,
        val settingType: MediaEndpointSettingType,
        val name: String,
        val units: String,
        val capabilities: MediaEndpointSettingCapabilities,
        val minValue: Float,
        val maxValue: Float,
        val value: Float,
        val labels: List<String>
)
