/*
 * Maps three JSON strings to request-state constants; Moshi matches the annotation names exactly,
 * so "InProgress" becomes IN_PROGRESS.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model

import com.squareup.moshi.Json

enum class RpcImageRequestState {

    @Json(name = "Finished")
    FINISHED,

    @Json(name = "InProgress")
    IN_PROGRESS,

    @Json(name = "Failed")
    FAILED
}
