/*
 * Pairs a nullable list of security system states with the revision stamp sent alongside them,
 * both read from JSON.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcSecuritySystemStateList(
        @Json(name = "SecuritySystemStates") val securitySystemStates: List<RpcSecuritySystemState>?,
        @Json(name = "SecuritySystemStateRevstamp") val securitySystemStateRevstamp: Long)
