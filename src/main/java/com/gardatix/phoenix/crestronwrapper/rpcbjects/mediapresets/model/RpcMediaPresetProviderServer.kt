/*
 * Lists the provider server kinds, where each @Json name is the exact string read from and written
 * to the "Server" field.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.Json

enum class RpcMediaPresetProviderServer {
    @Json(name = "Unitialized")
    UNITIALIZED,

    @Json(name = "ControlSystem")
    CONTROL_SYSTEM,

    @Json(name = "Cloud")
    CLOUD
}
