package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This represents list of security systems of type [RpcSecuritySystem], together with the list revstamp.
 */
@JsonClass(generateAdapter = true)
data class RpcSecuritySystemList(
    @Json(name = "SecuritySystems")
    val securitySystems: List<RpcSecuritySystem>?,
    @Json(name = "SecuritySystemListRevstamp")
    val revstamp: Long

)
