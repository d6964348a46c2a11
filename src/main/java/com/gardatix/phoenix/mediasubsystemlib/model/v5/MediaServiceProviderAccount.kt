/*
 * Immutable pairing of an account's username with its display name.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.v5

data class MediaServiceProviderAccount(
        val username: String,
        val displayName: String
) {
    companion object {
        /**
         * Placeholder with both fields empty.
         */
        val EMPTY = MediaServiceProviderAccount("", "")
    }
}
