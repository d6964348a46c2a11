/*
 * Holds one tile's settings as raw strings; only the home-page and room-page flags are required,
 * and every other field may be null.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw

data class RawCustomDeviceTile(
        val icon: String?,
        val secondaryIcon: String?,
        val altIconText: String?,
        val status: String?,
        val action: String?,
        val navigation: String?,
        val showOnHomePage: String,
        val showOnRoomPage: String
)
