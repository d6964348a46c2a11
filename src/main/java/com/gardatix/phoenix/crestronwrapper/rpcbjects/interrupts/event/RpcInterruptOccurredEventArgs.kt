/*
 * Holds the single required Int that Moshi reads from the InterruptId key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcInterruptOccurredEventArgs(
        @param:Json(name = "InterruptId") val interruptId: Int
)
