// Stand-in for the sign-in library (MSAL for Android, com.microsoft.identity.client), which is
// not served here: only the members the app calls, written from its callers
// (com/gardatix/crestronremoteframework/authenticationmanager/*). See StandInClient.java.
package com.microsoft.identity.client.exception;

/** Base of every sign-in failure; carries a short error code and a message. */
public class MsalException extends Exception {
    private final String errorCode;

    public MsalException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
