/*
 * Holds a nullable camera list plus a required revision stamp, annotated for Moshi with its JSON
 * key names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcCameraList(
    @Json(name = "Cameras")
    val cameras: List<RpcCamera>?,
    @Json(name = "CameraListRevstamp")
    val cameraListRevstamp: Long
)
