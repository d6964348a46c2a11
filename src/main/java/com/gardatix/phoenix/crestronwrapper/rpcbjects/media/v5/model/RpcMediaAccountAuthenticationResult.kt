/*
 * Holds the outcome of a media account authentication request, with every field bound to a
 * PascalCase JSON key and no field nullable or defaulted.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaAccountAuthenticationResult(
        @Json(name = "ResultCode")
        val resultCode: RpcMediaAccountAuthenticationResultCode,
        @Json(name = "ResultCodeMessage")
        val resultCodeMessage: String,
        @Json(name = "ServiceProviderId")
        val serviceProviderId: String,
        @Json(name = "Username")
        val username: String,
        @Json(name = "Url")
        val url: String,
        @Json(name = "DeviceCode")
        val deviceCode: String
) {
    companion object {
        /**
         * This shared placeholder has code UNINITIALIZED and all five strings blank, and it can be
         * used where a result is needed before a real one exists.
         */
        val EMPTY = RpcMediaAccountAuthenticationResult(
                resultCode = RpcMediaAccountAuthenticationResultCode.UNINITIALIZED,
                resultCodeMessage = "",
                serviceProviderId = "",
                username = "",
                url = "",
                deviceCode = ""
        )
    }
}
