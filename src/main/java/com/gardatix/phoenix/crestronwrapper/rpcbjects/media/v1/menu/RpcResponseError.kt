package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The error object of an RPC response; only its code is read (for example -32001, a property the
 * menu does not offer).
 */
@JsonClass(generateAdapter = true)
class RpcResponseError {
    @Json(name = "code")
    var code: Int = 0
}
