/*
 * Holds one interrupt-list change as Moshi reads it from JSON: a nullable list of added or updated
 * RpcInterrupt objects, a nullable IntArray for deletions and a required Long revstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterrupt
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcInterruptListChangedEventArgs(
        @param:Json(name = "AddedOrUpdatedInterrupts") val addedOrUpdatedInterrupts: List<RpcInterrupt>?,
        @param:Json(name = "DeletedInterrupts") val deletedInterrupts: IntArray?,
        @param:Json(name = "InterruptListRevstamp") val interruptListRevstamp: Long
)
