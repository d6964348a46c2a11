/*
 * Holds one shade's reported state as an immutable value: id, whether it can be controlled now,
 * channel, current and destination position, duration, device state and an optional error list.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each property carries the same wire key for both Gson and Moshi; only shadeErrors may be null,
 * and every other field must be present when parsing.
 */
@JsonClass(generateAdapter = true)
data class RpcShadeState(
    @SerializedName("ShadeId")
    @Json(name = "ShadeId")
    val id: Int,
    @SerializedName("IsControllableNow")
    @Json(name = "IsControllableNow")
    val isControllableNow: Boolean,
    @SerializedName("Channel")
    @Json(name = "Channel")
    val channel: RpcShadeChannelType,
    @SerializedName("ChannelPosition")
    @Json(name = "ChannelPosition")
    val channelPosition: Int,
    @SerializedName("DestinationPosition")
    @Json(name = "DestinationPosition")
    val destinationPosition: Int,
    @SerializedName("Duration")
    @Json(name = "Duration")
    val duration: Int,
    @SerializedName("DeviceState")
    @Json(name = "DeviceState")
    val deviceState: RpcShadeDeviceStateType,
    @SerializedName("ShadeErrors")
    @Json(name = "ShadeErrors")
    val shadeErrors: List<RpcShadeErrorType>?
)
