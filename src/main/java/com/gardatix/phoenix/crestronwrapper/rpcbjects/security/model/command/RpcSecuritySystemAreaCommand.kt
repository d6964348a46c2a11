/*
 * An immutable description of one command a security area offers, with each property mapped to a
 * capitalized JSON key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.command

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemButtonIcon
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All six properties are non-null and have no defaults, so the adapter rejects JSON that lacks any
 * key.
 */
@JsonClass(generateAdapter = true)
public data class RpcSecuritySystemAreaCommand(
		@Json(name = "Id")
		val id: Int,
		@Json(name = "Name")
		val name: String,
		@Json(name = "Icon")
		val icon: RpcSecuritySystemButtonIcon,
		@Json(name = "Priority")
		val priority: RpcSecuritySystemCommandPriority,
		@Json(name = "RequiresPasscode")
		val requiresPasscode: Boolean,
		@Json(name = "HoldTime")
		val holdTime: Int
)
