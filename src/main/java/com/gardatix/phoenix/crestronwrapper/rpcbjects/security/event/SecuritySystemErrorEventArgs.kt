/*
 * Holds the security system errors carried by an event, read from the JSON key SystemErrors, which
 * may be absent and then stays null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemErrorType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecuritySystemErrorEventArgs(
    @Json(name = "SystemErrors") val systemErrors: List<RpcSecuritySystemErrorType>?
)
