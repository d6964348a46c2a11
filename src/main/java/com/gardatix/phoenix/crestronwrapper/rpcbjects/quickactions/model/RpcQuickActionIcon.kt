/*
 * Quick action icons; JSON carries each constant as its annotated name, such as Blank.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.model

import com.squareup.moshi.Json

enum class RpcQuickActionIcon {
    @Json(name = "Uninitialized") UNINITIALIZED,
    @Json(name = "Blank") BLANK,
    @Json(name = "LightningBolt") LIGHTNING_BOLT
}
