// Stand-in for the sign-in library (MSAL for Android, com.microsoft.identity.client), which is
// not served here: only the members the app calls, written from its callers
// (com/gardatix/crestronremoteframework/authenticationmanager/*). See StandInClient.java.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

/** Outcome of an interactive token request. */
public interface AuthenticationCallback {
    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);

    void onCancel();
}
