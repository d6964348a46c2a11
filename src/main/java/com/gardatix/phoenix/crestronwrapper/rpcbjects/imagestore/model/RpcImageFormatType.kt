package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * The format text matches each constant's wire name, so keep both annotations and the argument in
 * step when adding a constant.
 */
enum class RpcImageFormatType(val format: String) {
    // Moshi and Gson map each constant by the name given in its annotations
    @Json(name = "Uninitialized")
    @SerializedName("Uninitialized")
    UNINITIALIZED("Uninitialized"),
    @Json(name = "Png")
    @SerializedName("Png")
    PNG("Png"),
    @Json(name = "Jpg")
    @SerializedName("Jpg")
    JPG("Jpg"),
    @Json(name = "Pdf")
    @SerializedName("Pdf")
    PDF("Pdf"),
    @Json(name = "Svg")
    @SerializedName("Svg")
    SVG("Svg")
}
