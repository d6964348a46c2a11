/*
 * Names the two error kinds, which Moshi reads and writes as "None" or "Offline".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.Json

enum class RpcMediaSourceErrorStateType {
    @Json(name = "None")
    NONE,

    @Json(name = "Offline")
    OFFLINE;
}
