package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this model. A JSON key that is absent leaves a nullable field
 * null. A key missing for a non-null field such as Id or SignUpUrl fails parsing.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaServiceProvider(
    // Id of the Media Service
    @Json(name = "Id")
    val id: String,
    // Display name for the Media Service
    @Json(name = "Name")
    val name: String,
    // True if Audio is allowed on this Media Service
    @Json(name = "SupportsAudio")
    val isAudioSupported: Boolean,
    // True if Video is allowed on this Media Service
    @Json(name = "SupportsVideo")
    val isVideoSupported: Boolean,
    // Key of the icon for this Media Service
    @Json(name = "IconKey")
    val iconKey: String?,
    // The supported [RpcMediaServiceProviderAuthenticationTypes] for the Media Service
    @Json(name = "SupportedAuthenticationTypes")
    val supportedAuthenticationTypes: List<RpcMediaServiceProviderAuthenticationTypes>?,
    // Sign-Up URL for the Media Service
    @Json(name = "SignUpUrl")
    val signUpUrl: String,
    // List of [RpcMediaServiceProviderAccount] for the Media Service
    @Json(name = "Accounts")
    val accounts: List<RpcMediaServiceProviderAccount>?,
    // Characters that are not allowed in the DisplayName of a media service account
    @Json(name = "InvalidAccountDisplayNameCharacters")
    val invalidAccountDisplayNameCharacters: String
)
