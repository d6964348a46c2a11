/*
 * Puts a media source account's fields and its authentication status and message in one value,
 * repeating the fields of MediaSourceAccount rather than wrapping it.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.v5

data class MediaSourceAccountWithState(val id: String,
                                           val displayName: String,
                                       val serviceProviderId: String,
                                       val username: String,
                                       val authenticationStatus: MediaServiceProviderAuthenticationStatus,
                                       val authenticationMessage: String) {

    companion object {
        /**
         * Blank strings with UNINITIALIZED status; any instance holding the same values compares
         * equal.
         */
        val EMPTY = MediaSourceAccountWithState("", "", "", "",
            MediaServiceProviderAuthenticationStatus.UNINITIALIZED,
            ""
        )
    }

}
