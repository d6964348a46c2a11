/*
 * Holds one media endpoint with its power state and settings; EMPTY has id -1, no name and no
 * settings.
 */
package com.gardatix.phoenix.mediaroomlib.model

data class MediaEndpoint(
        val id: Int,
        val name: String,
        val powerState: MediaPowerState,
        val settings: List<MediaEndpointSetting>
) {
    companion object {
        val EMPTY = MediaEndpoint(-1, "", MediaPowerState.UNKNOWN, emptyList())
    }
}
