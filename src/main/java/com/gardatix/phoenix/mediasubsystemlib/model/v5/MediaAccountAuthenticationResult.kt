/*
 * Immutable outcome of an account authentication attempt: a result code and message, plus provider
 * id, username, URL and device code.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.v5

data class MediaAccountAuthenticationResult(
        val resultCode: MediaAccountAuthenticationResultCode,
        val resultCodeMessage: String,
        val serviceProviderId: String,
        val username: String,
        val url: String,
        val deviceCode: String
)
