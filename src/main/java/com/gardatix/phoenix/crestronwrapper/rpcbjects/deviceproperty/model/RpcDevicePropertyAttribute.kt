package com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model

import com.squareup.moshi.Json

/**
 * Property attributes
 */
enum class RpcDevicePropertyAttribute {
    /**
     * No attributes
     */
    @Json(name = "None")
    NONE,
    /**
     * Property can only be read.
     */
    @Json(name = "ReadOnly")
    READ_ONLY
}
