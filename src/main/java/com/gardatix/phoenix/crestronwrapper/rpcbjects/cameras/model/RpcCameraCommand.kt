/*
 * Camera movement commands listed in RpcCamera.supportedCommands, each tagged with the same JSON
 * name for both Gson and Moshi, so either library reads and writes identical strings.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcCameraCommand {
    @SerializedName("TiltUp") @Json(name = "TiltUp") TILT_UP,
    @SerializedName("TiltDown") @Json(name = "TiltDown") TILT_DOWN,
    @SerializedName("PanLeft") @Json(name = "PanLeft") PAN_LEFT,
    @SerializedName("PanRight") @Json(name = "PanRight") PAN_RIGHT,
    @SerializedName("ZoomIn") @Json(name = "ZoomIn") ZOOM_IN,
    @SerializedName("ZoomOut") @Json(name = "ZoomOut") ZOOM_OUT
}
