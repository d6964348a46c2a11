/*
 * Gson invite body whose name is required, while email, role and deviceId may be null.
 */
package com.gardatix.crestronremoteframework.user

import com.google.gson.annotations.SerializedName

data class MemberInviteInitModel constructor(
		@SerializedName( "name") val name: String,
		@SerializedName( "email") val email: String?,
		@SerializedName( "role") val role: String?,
		@SerializedName( "deviceId" ) val deviceId: String?
)
