/*
 * Camera abilities listed in RpcCamera.supportedCapabilities; Moshi maps each one to the
 * capitalised name in its @Json tag.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model

import com.squareup.moshi.Json

enum class RpcCameraCapability {
    @Json(name = "None") NONE,
    @Json(name = "Tilt") TILT,
    @Json(name = "Pan") PAN,
    @Json(name = "Zoom") ZOOM,
    @Json(name = "AudioIn") AUDIO_IN,
    @Json(name = "AudioOut") AUDIO_OUT
}
