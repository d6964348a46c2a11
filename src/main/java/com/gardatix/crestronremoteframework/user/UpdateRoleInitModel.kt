/*
 * Gson request body with nullable newRole, email and deviceId fields, each serialized under its
 * own property name.
 */
package com.gardatix.crestronremoteframework.user

import com.google.gson.annotations.SerializedName

data class UpdateRoleInitModel constructor(@SerializedName("newRole") val newRole: String?, @SerializedName("email") val email: String?, @SerializedName("deviceId") val deviceId: String?){}
