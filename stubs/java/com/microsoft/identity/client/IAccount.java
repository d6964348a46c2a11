// Stand-in for the sign-in library (MSAL for Android, com.microsoft.identity.client), which is
// not served here: only the members the app calls, written from its callers
// (com/gardatix/crestronremoteframework/authenticationmanager/*). See StandInClient.java.
package com.microsoft.identity.client;

import java.util.Map;

/** A signed-in account; its claims are those of its ID token (sub, name, email, ...). */
public interface IAccount {
    Map<String, ?> getClaims();
}
