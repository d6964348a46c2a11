/*
 * Lists result codes that Moshi reads and writes using the string in each Json annotation, so
 * renaming a Kotlin constant leaves its JSON value unchanged.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model

import com.squareup.moshi.Json

enum class RpcImageResultCode {

    @Json(name = "Started")
    STARTED,

    @Json(name = "ImageUnknown")
    IMAGE_UNKNOWN,

    @Json(name = "AlreadyInProgress")
    ALREADY_IN_PROGRESS,

    @Json(name = "NotInProgress")
    NOT_IN_PROGRESS,

    @Json(name = "Cancelled")
    CANCELLED,

    @Json(name = "ImageTokenUnknown")
    IMAGE_TOKEN_UNKNOWN,

    @Json(name = "NextFragmentSent")
    NEXT_FRAGMENT_SENT
}
