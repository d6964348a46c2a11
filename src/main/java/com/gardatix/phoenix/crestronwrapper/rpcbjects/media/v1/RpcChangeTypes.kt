/*
 * Enumerates the change kinds, which Moshi maps to the JSON strings "Add", "Remove" and "Reset"
 * through their @Json names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1

import com.squareup.moshi.Json

enum class RpcChangeTypes {
    @Json(name = "Add")
    ADD,
    @Json(name = "Remove")
    REMOVE,
    @Json(name = "Reset")
    RESET
}
