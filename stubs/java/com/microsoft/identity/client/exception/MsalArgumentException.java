// Stand-in for the sign-in library (MSAL for Android, com.microsoft.identity.client), which is
// not served here: only the members the app calls, written from its callers
// (com/gardatix/crestronremoteframework/authenticationmanager/*). See StandInClient.java.
package com.microsoft.identity.client.exception;

public class MsalArgumentException extends MsalException {
    public MsalArgumentException(String errorCode, String message) {
        super(errorCode, message);
    }
}
