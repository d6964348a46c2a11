/*
 * Gson request body with nullable email and deviceId fields under same-named JSON keys.
 */
package com.gardatix.crestronremoteframework.user

import com.google.gson.annotations.SerializedName

data class RemoveUserInitModel constructor(@SerializedName("email")  val email: String?, @SerializedName("deviceId") val deviceId: String?){}
