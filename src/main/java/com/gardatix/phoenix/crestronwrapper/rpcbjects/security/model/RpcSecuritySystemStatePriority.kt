/*
 * Priority levels of a security system state, each mapped to the same capitalized JSON string for
 * both Gson and Moshi.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcSecuritySystemStatePriority {
	@SerializedName("Uninitialized")
	@Json(name = "Uninitialized")
	UNINITIALIZED,
	@SerializedName("Primary")
	@Json(name = "Primary")
	PRIMARY,
	@SerializedName("Secondary")
	@Json(name = "Secondary")
	SECONDARY
}
