/*
 * Rating kinds a media item offers: None or Thumbs.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.Json

enum class RpcMediaRatingType {

    @Json(name = "None")
    NONE,

    @Json(name = "Thumbs")
    THUMBS
}
