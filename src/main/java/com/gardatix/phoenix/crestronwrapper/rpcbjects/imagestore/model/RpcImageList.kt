/*
 * Carries one image list for JSON: a nullable list of image metadata plus a required
 * ImageListRevstamp long.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcImageList(

    @Json(name = "Images")
    var images: List<RpcImageMetadata>?,

    @Json(name = "ImageListRevstamp")
    var imageListRevstamp: Long
)
