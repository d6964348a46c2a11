/*
 * Carries the security system states from an event under the JSON key SecuritySystemStates, a
 * value that may not be null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemStateList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecuritySystemStatesChangedEventArgs(
    @Json(name = "SecuritySystemStates") val securitySystemStates: RpcSecuritySystemStateList
)
