// Stand-in for the identity provider behind the sign-in library (the B2C tenant's sign-in page):
// who the user signs in as and what the user does on the page. Read by the sign-in library
// stand-in (com.microsoft.identity.client.PublicClientApplication); tests and runs set it.
package com.gardatix.stubs.cloud;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SignInStandIn {
    /** What the user does on the interactive sign-in page. */
    public enum UserAction { SIGN_IN, CANCEL, DECLINE_SCOPES, SERVICE_ERROR }

    private static final String DEFAULT_EMAIL = "owner@home.example";
    private static final String DEFAULT_NAME = "Home Owner";

    /** Display names of the tenant's users by e-mail; the cloud API stand-in renames here. */
    private static final Map<String, String> directory = new LinkedHashMap<>();
    private static String email;
    private static String identityProvider;
    private static UserAction userAction;
    private static long tokenLifetimeSeconds;
    /** Users whose refresh tokens no longer work (signed out everywhere). */
    private static final Set<String> revoked = new HashSet<>();
    /** The pages (authorities) the user was shown, oldest first. */
    private static final List<String> pagesShown = new ArrayList<>();

    static {
        reset();
    }

    private SignInStandIn() {
    }

    /** Back to one user (owner@home.example) who signs in, one-hour tokens, refresh allowed. */
    public static synchronized void reset() {
        directory.clear();
        directory.put(DEFAULT_EMAIL, DEFAULT_NAME);
        email = DEFAULT_EMAIL;
        identityProvider = null;
        userAction = UserAction.SIGN_IN;
        tokenLifetimeSeconds = 3600;
        revoked.clear();
        pagesShown.clear();
    }

    /** The next interactive sign-in is made as this user (added to the tenant if new). */
    public static synchronized void signInAs(String userEmail, String name, String socialIdentityProvider) {
        directory.put(userEmail, name);
        email = userEmail;
        identityProvider = socialIdentityProvider;
    }

    public static synchronized void setUserAction(UserAction action) {
        userAction = action;
    }

    public static synchronized void setTokenLifetimeSeconds(long seconds) {
        tokenLifetimeSeconds = seconds;
    }


    public static synchronized String email() {
        return email;
    }

    public static synchronized String identityProvider() {
        return identityProvider;
    }

    public static synchronized UserAction userAction() {
        return userAction;
    }

    public static synchronized long tokenLifetimeSeconds() {
        return tokenLifetimeSeconds;
    }

    /** True when silent refreshes for this user need the user again. */
    public static synchronized boolean isRevoked(String userEmail) {
        return revoked.contains(userEmail);
    }

    /** The sign-in library shows the user this page (authority). */
    public static synchronized void pageShown(String authority) {
        pagesShown.add(authority);
    }

    public static synchronized List<String> pagesShown() {
        return new ArrayList<>(pagesShown);
    }

    /** An interactive sign-in gives the user a working refresh token again. */
    public static synchronized void signedIn(String userEmail) {
        revoked.remove(userEmail);
    }

    /** The tenant's display name of a user, or null for an unknown user. */
    public static synchronized String nameOf(String userEmail) {
        return directory.get(userEmail);
    }

    public static synchronized void rename(String userEmail, String newName) {
        directory.put(userEmail, newName);
    }

    /** Suspends a user's refresh tokens (sign out from all devices). */
    public static synchronized void revokeRefreshTokens(String userEmail) {
        revoked.add(userEmail);
    }
}
