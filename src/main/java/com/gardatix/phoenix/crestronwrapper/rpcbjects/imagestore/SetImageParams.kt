/*
 * Gson parameter body for storing an image. It carries the key, format, variant, the image itself
 * as a String, and integer width and height, each under its same-named JSON key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore

import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model.RpcImageFormatType
import com.google.gson.annotations.SerializedName

internal data class SetImageParams(
    @SerializedName("imageKey")
    val imageKey: String,

    @SerializedName("imageFormat")
    val imageFormat: RpcImageFormatType,

    @SerializedName("imageVariant")
    val imageVariant: String,

    @SerializedName("image")
    val image: String,

    @SerializedName("width")
    val width: Int,

    @SerializedName("height")
    val height: Int
)
