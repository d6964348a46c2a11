/*
 * Names the capability strings a light load can report; only Moshi names are set here, so only
 * Moshi maps these wire strings to the constants.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model

import com.squareup.moshi.Json

enum class RpcLightLoadCapability {
    @Json(name = "None")
    NONE,
    @Json(name = "Switched")
    SWITCHED,
    @Json(name = "Preset2")
    PRESET_2,
    @Json(name = "Preset3")
    PRESET_3,
    @Json(name = "Preset4")
    PRESET_4,
    @Json(name = "Dimmable")
    DIMMABLE,
    @Json(name = "Rgb")
    RGB,
    @Json(name = "Rgbw")
    RGBW,
    @Json(name = "ColorTemp")
    COLOR_TEMP;
}
