/*
 * Primary or secondary priority of an area command, with matching JSON names for Gson and Moshi.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.command

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcSecuritySystemCommandPriority {
	@SerializedName("Primary")
	@Json(name = "Primary")
	PRIMARY,
	@SerializedName("Secondary")
	@Json(name = "Secondary")
	SECONDARY
}
