// Stand-in for the sign-in library (MSAL for Android, com.microsoft.identity.client), which is
// not served here: only the members the app calls, written from its callers
// (com/gardatix/crestronremoteframework/authenticationmanager/*). See StandInClient.java.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;
import java.util.List;

public interface IMultipleAccountPublicClientApplication extends IPublicClientApplication {
    /** The cached accounts (blocking). */
    List<IAccount> getAccounts() throws InterruptedException, MsalException;

    /** The cached accounts, handed to callback. */
    void getAccounts(LoadAccountsCallback callback);

    /** Forgets account; true when it was cached (blocking). */
    boolean removeAccount(IAccount account) throws MsalException, InterruptedException;

    /**
     * A fresh token for a cached account without user interaction (blocking); throws
     * MsalUiRequiredException when the account is no longer cached.
     */
    IAuthenticationResult acquireTokenSilent(String[] scopes, IAccount account, String authority)
            throws MsalException, InterruptedException;
}
