/*
 * Models a payload whose "Busy" key holds an optional on flag and a timeout in seconds.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1

import com.squareup.moshi.Json

data class RpcBusy(
    @Json(name = "Busy")
    val data: Data?
) {
    data class Data(
        @Json(name = "on")
        val on: Boolean,
        @Json(name = "timeoutSec")
        val timeoutSec : Int = Int.MAX_VALUE
    ) {
        companion object {
            /**
             * RpcBusyAdapter falls back to this when the Busy value is JSON null.
             */
            val BUSY = Data(true,Int.MAX_VALUE)
        }
    }
}
