/*
 * Three command kinds, written by Moshi as Disarm, ArmHome and ArmAway; no Gson names are set.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.command

import com.squareup.moshi.Json

enum class RpcSecuritySystemCommandType {
	@Json(name = "Disarm")
	DISARM,
	@Json(name = "ArmHome")
	ARM_HOME,
	@Json(name = "ArmAway")
	ARM_AWAY
}
