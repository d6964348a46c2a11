/*
 * Immutable description of a media service provider: identity, audio and video support flags, icon
 * key, accepted authentication types, sign-up URL, known accounts and a string of characters
 * disallowed in account display names.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.v5

data class MediaServiceProvider(
    val id: String,
    val name: String,
    val isAudioSupported: Boolean,
    val isVideoSupported: Boolean,
    val iconKey: String,
    val supportedAuthenticationTypes: List<MediaServiceProviderAuthenticationTypes>,
    val signUpUrl: String,
    val accounts: List<MediaServiceProviderAccount>,
    val invalidAccountDisplayNameCharacters: String
) {
    companion object {
        /**
         * Shared placeholder with empty strings, false flags and empty lists; data-class equality
         * makes any instance built from these values equal to it.
         */
        val EMPTY = MediaServiceProvider(
            id = "",
            name = "",
            isAudioSupported = false,
            isVideoSupported = false,
            iconKey = "",
            supportedAuthenticationTypes = listOf(),
            signUpUrl = "",
            accounts = listOf(),
            invalidAccountDisplayNameCharacters = ""
        )
    }
}
