/*
 * Links one interrupt id to an optional list of integer room ids for Moshi.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcInterruptToRoomsMapping(@Json(name = "InterruptId") val interruptId: Int, @Json(name = "Rooms") val rooms: List<Int>?)
