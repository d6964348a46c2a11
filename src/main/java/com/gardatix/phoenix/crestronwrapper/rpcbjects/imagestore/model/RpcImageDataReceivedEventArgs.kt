/*
 * Holds one packet of image data as read from JSON: the image id and token, the request state, the
 * Data string with its StartIndex and DataLength, and its place as PacketNumber out of
 * TotalPackets. All eight fields are non-null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcImageDataReceivedEventArgs(

    @Json(name="ImageId")
    val imageId: Int,

    @Json(name="ImageRequestState")
    val requestState: RpcImageRequestState,

    @Json(name="ImageToken")
    val imageToken: Int,

    @Json(name="Data")
    val data: String,

    @Json(name="StartIndex")
    val startIndex: Int,

    @Json(name="DataLength")
    val dataLength: Int,

    @Json(name="PacketNumber")
    val packetNumber: Int,

    @Json(name="TotalPackets")
    val totalPackets: Int
)
