package com.gardatix.crestronremoteframework.authenticationmanager

/**
 * MSALSignout also reports SERVERDECLINEDSCOPES when MSAL returns no account list.
 */
enum class MSALErrorCode {
    // When trying to access silently
    UNABLETORETRIEVESILENTLY,

    // When trying to Sign in with Declined scopes returned from the server
    SERVERDECLINEDSCOPES,

    // When trying to Sign in with user canceled
    USERCANCELED,

    // When trying to Sign in IDP API Failed, IDP not reachable
    APIFAILED
}
