/*
 * Enumerates scene states, each mapped to the exact JSON string named in its Json annotation.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.Json

enum class RpcSceneStateType {
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    @Json(name = "Inactive")
    INACTIVE,

    @Json(name = "Recalling")
    RECALLING,

    @Json(name = "Active")
    ACTIVE,
}
