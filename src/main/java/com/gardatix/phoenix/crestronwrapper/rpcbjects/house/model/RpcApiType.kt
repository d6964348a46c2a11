/*
 * Lists the API areas as enum constants, each serialized under the string given in its Json
 * annotation rather than under its Kotlin name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.Json

enum class RpcApiType {
    @Json(name = "Uninitialized")
    UNINITIALIZED,
    @Json(name = "House")
    HOUSE,
    @Json(name = "Lights")
    LIGHTS,
    @Json(name = "Shades")
    SHADES,
    @Json(name = "Media")
    MEDIA,
    @Json(name = "SecuritySystems")
    SECURITY_SYSTEMS,
    @Json(name = "Climate")
    CLIMATE,
    @Json(name = "Doors")
    DOORS,
    @Json(name = "Scenes")
    SCENES,
    @Json(name = "ImageStore")
    IMAGE_STORE,
    @Json(name = "MediaPresets")
    MEDIA_PRESETS,
    @Json(name = "QuickActions")
    QUICK_ACTIONS,
    @Json(name = "System")
    SYSTEM,
    /**
     * The JSON name Pools maps to POOL_SPA, so the constant and its wire text differ.
     */
    @Json(name = "Pools")
    POOL_SPA,
    @Json(name = "Cameras")
    CAMERAS,
    @Json(name = "Interrupts")
    INTERRUPTS,
    @Json(name = "CustomDevices")
    CUSTOM_DEVICES,
    @Json(name = "Pyng")
    PYNG
}
