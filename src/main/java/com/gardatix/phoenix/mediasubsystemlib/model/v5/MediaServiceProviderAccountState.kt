/*
 * Immutable snapshot of one account's authentication status and accompanying message, identified
 * by username.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.v5

data class MediaServiceProviderAccountState(
        val username: String,
        val authenticationStatus: MediaServiceProviderAuthenticationStatus,
        val authenticationMessage: String
) {
    companion object {
        /**
         * Placeholder with empty strings and UNINITIALIZED status.
         */
        val EMPTY = MediaServiceProviderAccountState("", MediaServiceProviderAuthenticationStatus.UNINITIALIZED, "")
    }
}
