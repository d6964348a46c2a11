/*
 * Enumerates how a media service provider can authenticate, alongside an UNINITIALIZED constant.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.v5

enum class MediaServiceProviderAuthenticationTypes {
    UNINITIALIZED,
    NONE,
    USERNAME_PASSWORD,
    OAUTH_DEVICE_CODE
}
