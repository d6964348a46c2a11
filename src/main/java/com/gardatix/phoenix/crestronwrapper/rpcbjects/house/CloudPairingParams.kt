/*
 * Argument object for the begin-cloud-pairing query; Gson writes each property under the same name
 * as its Kotlin property.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house

import com.google.gson.annotations.SerializedName

internal data class CloudPairingParams(
    @SerializedName("disassociateAccounts") val disassociateAccounts: Boolean,
    @SerializedName("homeFriendlyName") val homeFriendlyName: String,
    @SerializedName("token") val token: String,
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String
)
