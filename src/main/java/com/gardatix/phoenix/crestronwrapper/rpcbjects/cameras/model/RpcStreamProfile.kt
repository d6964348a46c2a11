/*
 * Holds one named camera stream profile: its bit rate, frame rate, picture size, optional
 * encoding, and an internal and an optional external URI.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each property's JSON key is its capitalized name, given by the Json annotation.
 */
@JsonClass(generateAdapter = true)
data class RpcStreamProfile(
    @Json(name = "Name")
    val name: String,
    @Json(name = "BitRate")
    val bitRate: Int,
    @Json(name = "FrameRate")
    val frameRate: Int,
    @Json(name = "Height")
    val height: Int,
    @Json(name = "Width")
    val width: Int,
    @Json(name = "Encoding")
    val encoding: String?,
    @Json(name = "InternalUri")
    val internalUri: String,
    @Json(name = "ExternalUri")
    val externalUri: String?
)
