/*
 * Lists the authentication states an account can report, starting from UNINITIALIZED.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.v5

enum class MediaServiceProviderAuthenticationStatus {
    UNINITIALIZED,
    NOT_AUTHENTICATED,
    WAITING_FOR_AUTHORIZATION,
    AUTHENTICATED,
    AUTHENTICATION_FAILED,
}
