/*
 * Describes a change to the security system list: ids removed, systems added or updated, and a
 * revstamp, the only field that must be present.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecuritySystemListChangedEventArgs(
    @Json(name = "RemovedSecuritySystemIds")
    val removedIds: IntArray?,
    @Json(name = "AddedOrUpdatedSecuritySystems")
    val addedOrUpdated: List<RpcSecuritySystem>?,
    @Json(name = "SecuritySystemListRevstamp")
    val revstamp: Long
)
