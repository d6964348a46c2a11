/*
 * Device operation result codes, each serialized as the string named in its @Json annotation.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.squareup.moshi.Json

enum class RpcDeviceOperationResultCode {
    @Json(name = "Uninitialized")
    UNINITIALIZED,
    @Json(name = "Success")
    SUCCESS,
    @Json(name = "Error")
    ERROR
}
