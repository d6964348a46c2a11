/*
 * Button roles; Moshi matches the @Json names exactly, and a string not listed throws instead of
 * becoming UNKNOWN.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.Json

enum class RpcMediaStatusMessageButtonType {
    @Json(name = "Unknown")
    UNKNOWN,
    @Json(name = "Generic")
    GENERIC,
    @Json(name = "DefaultAction")
    DEFAULT_ACTION,
    @Json(name = "Cancel")
    CANCEL,
}
