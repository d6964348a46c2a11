/*
 * Names voice services; each constant's @Json name is the string used for it in JSON.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.Json

enum class RpcVoiceServices {
    @Json(name = "Uninitialized") UNINITIALIZED,
    @Json(name = "Generic") GENERIC,
    @Json(name = "Amazon") AMAZON,
    @Json(name = "Google") GOOGLE,
    @Json(name = "Apple") APPLE
}
