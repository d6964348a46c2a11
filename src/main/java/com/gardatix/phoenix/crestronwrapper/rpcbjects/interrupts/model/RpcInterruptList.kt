/*
 * Holds a Moshi-mapped interrupt list: an optional list of RpcInterrupt entries and a required
 * revision stamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcInterruptList(
        @Json(name = "Interrupts") val interrupts: List<RpcInterrupt>?,
        @Json(name = "InterruptListRevstamp") val interruptListRevstamp: Long)
