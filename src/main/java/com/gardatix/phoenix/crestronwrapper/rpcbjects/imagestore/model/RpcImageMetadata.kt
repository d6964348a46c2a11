/*
 * Describes one image entry exchanged as JSON, with identifiers, format, dimensions, a read-only
 * flag and a hash; every field is non-null, and its adapter rejects any that are missing.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcImageMetadata(

    @Json(name = "ImageId")
    var imageId: Int,

    @Json(name = "ImageKey")
    var imageKey: String,

    @Json(name = "Format")
    var format: RpcImageFormatType,

    @Json(name = "Variant")
    var variant: String,

    @Json(name = "Width")
    var width: Int,

    @Json(name = "Height")
    var height: Int,

    @Json(name = "ReadOnly")
    var readOnly: Boolean,

    @Json(name = "Hash")
    var hash: String
)
