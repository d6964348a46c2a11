// Stand-in for the sign-in library (MSAL for Android, com.microsoft.identity.client), which is
// not served here: only the members the app calls, written from its callers
// (com/gardatix/crestronremoteframework/authenticationmanager/*). No network: the configuration
// (a raw JSON resource: client_id, redirect_uri, account_mode, authorities) is read and checked,
// accounts are cached in the context's SharedPreferences, the interactive page is played by
// com.gardatix.stubs.cloud.SignInStandIn, and tokens are unsigned JWTs minted here.
package com.microsoft.identity.client;

import android.content.Context;
import android.content.SharedPreferences;
import com.gardatix.stubs.cloud.SignInStandIn;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalDeclinedScopeException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicClientApplication implements IMultipleAccountPublicClientApplication {
    private static final String ACCOUNT_CACHE = "com.microsoft.identity.client.account_cache";

    private final SharedPreferences accountCache;
    private final String clientId;
    private final List<String> authorities;

    private PublicClientApplication(Context context, String clientId, List<String> authorities) {
        this.accountCache = context.getApplicationContext()
                .getSharedPreferences(ACCOUNT_CACHE, Context.MODE_PRIVATE);
        this.clientId = clientId;
        this.authorities = authorities;
    }

    public static void createMultipleAccountPublicClientApplication(
            Context context,
            int configFileResourceId,
            IPublicClientApplication.IMultipleAccountApplicationCreatedListener listener) {
        IMultipleAccountPublicClientApplication application;
        // Both listener calls run at once on the caller's thread, before this method returns,
        // whereas MSAL builds the application in the background and reports to the listener on the
        // main thread.
        try {
            application = createMultipleAccountPublicClientApplication(context, configFileResourceId);
        } catch (MsalException e) {
            listener.onError(e);
            return;
        }
        listener.onCreated(application);
    }

    public static IMultipleAccountPublicClientApplication createMultipleAccountPublicClientApplication(
            Context context, int configFileResourceId) throws MsalException {
        JSONObject config;
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            config = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new MsalClientException("invalid_configuration", "Cannot read the configuration: " + e);
        }
        String clientId = config.optString("client_id", "");
        if (clientId.isEmpty() || config.optString("redirect_uri", "").isEmpty()) {
            throw new MsalClientException("invalid_configuration", "client_id and redirect_uri are required");
        }
        if (!"MULTIPLE".equals(config.optString("account_mode", "MULTIPLE"))) {
            throw new MsalClientException("invalid_configuration", "account_mode is not MULTIPLE");
        }
        List<String> authorities = new ArrayList<>();
        JSONArray list = config.optJSONArray("authorities");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject authority = list.optJSONObject(i);
            if (authority != null && !authority.optString("authority_url", "").isEmpty()) {
                authorities.add(normalise(authority.optString("authority_url")));
            }
        }
        if (authorities.isEmpty()) {
            throw new MsalClientException("invalid_configuration", "no authority configured");
        }
        return new PublicClientApplication(context, clientId, authorities);
    }

    @Override
    public void acquireToken(AcquireTokenParameters parameters) {
        // The prompt in the parameters is never read here, so LOGIN does not force a credential
        // page as it does in MSAL; the page's outcome comes only from SignInStandIn.userAction().
        AuthenticationCallback callback = parameters.getCallback();
        if (!isConfigured(parameters.getAuthority())) {
            callback.onError(new MsalClientException("authority_validation_not_supported",
                    "Authority not in the configuration: " + parameters.getAuthority()));
            return;
        }
        SignInStandIn.pageShown(parameters.getAuthority());
        switch (SignInStandIn.userAction()) {
            case CANCEL:
                callback.onCancel();
                return;
            case DECLINE_SCOPES:
                callback.onError(new MsalDeclinedScopeException("declined_scope_error",
                        "The user or server declined the scopes"));
                return;
            case SERVICE_ERROR:
                callback.onError(new MsalServiceException("service_not_available", "Sign-in service error"));
                return;
            default:
                break;
        }
        String email = SignInStandIn.email();
        Map<String, Object> claims = new HashMap<>();
        claims.put("sub", UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString());
        claims.put("email", email);
        claims.put("name", SignInStandIn.nameOf(email));
        if (SignInStandIn.identityProvider() != null) {
            claims.put("idp", SignInStandIn.identityProvider());
        }
        Account account = new Account(claims);
        // Signing in as one user replaces any cached entry for that user.
        accountCache.edit().putString((String) claims.get("sub"), new JSONObject(claims).toString()).commit();
        SignInStandIn.signedIn(email);
        callback.onSuccess(result(account, parameters.getAuthority(), parameters.getScopes()));
    }

    /**
     * This answers on any thread, the main one included, whereas MSAL's blocking calls throw when
     * made on the main thread.
     */
    @Override
    public List<IAccount> getAccounts() {
        List<IAccount> accounts = new ArrayList<>();
        for (Object json : accountCache.getAll().values()) {
            try {
                JSONObject object = new JSONObject((String) json);
                Map<String, Object> claims = new HashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    claims.put(key, object.get(key));
                }
                accounts.add(new Account(claims));
            } catch (JSONException ignored) {
                // an unreadable cache entry is no account
            }
        }
        return accounts;
    }

    @Override
    public void getAccounts(IPublicClientApplication.LoadAccountsCallback callback) {
        // The callback runs at once on the caller's thread, whereas MSAL loads the accounts in the
        // background and delivers them on the main thread.
        callback.onTaskCompleted(getAccounts());
    }

    @Override
    public boolean removeAccount(IAccount account) {
        String sub = account == null ? null : (String) account.getClaims().get("sub");
        if (sub == null || !accountCache.contains(sub)) {
            return false;
        }
        return accountCache.edit().remove(sub).commit();
    }

    @Override
    public IAuthenticationResult acquireTokenSilent(String[] scopes, IAccount account, String authority)
            throws MsalException {
        // Every call mints a new token, whereas MSAL hands back a cached access token while it is
        // still valid. Revocation is learnt from SignInStandIn, not from the service, and like
        // getAccounts() this runs on any thread.
        if (!isConfigured(authority)) {
            throw new MsalClientException("authority_validation_not_supported",
                    "Authority not in the configuration: " + authority);
        }
        String sub = (String) account.getClaims().get("sub");
        if (sub == null || !accountCache.contains(sub)) {
            throw new MsalUiRequiredException("no_account_found", "The account is not signed in");
        }
        String email = (String) account.getClaims().get("email");
        if (SignInStandIn.isRevoked(email)) {
            throw new MsalUiRequiredException("invalid_grant", "The refresh token has been revoked");
        }
        Map<String, Object> claims = new HashMap<>(account.getClaims());
        String name = SignInStandIn.nameOf(email);
        if (name != null) {
            claims.put("name", name);
        }
        return result(new Account(claims), authority, Arrays.asList(scopes));
    }

    private boolean isConfigured(String authority) {
        return authority != null && authorities.contains(normalise(authority));
    }

    private static String normalise(String authority) {
        String lower = authority.toLowerCase();
        return lower.endsWith("/") ? lower : lower + "/";
    }

    private IAuthenticationResult result(final IAccount account, String authority, List<String> scopes) {
        long now = System.currentTimeMillis() / 1000;
        String[] path = normalise(authority).split("/");
        JSONObject payload = new JSONObject();
        try {
            payload.put("iss", authority);
            payload.put("aud", clientId);
            // To the millisecond (a NumericDate may have a fraction): a sign-in right after a
            // sign-out everywhere is told apart from the tokens that it suspended.
            payload.put("iat", System.currentTimeMillis() / 1000.0);
            payload.put("nbf", now);
            payload.put("exp", now + SignInStandIn.tokenLifetimeSeconds());
            payload.put("tfp", path[path.length - 1]);
            payload.put("scp", String.join(" ", scopes));
            for (Map.Entry<String, ?> claim : account.getClaims().entrySet()) {
                payload.put(claim.getKey(), claim.getValue());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final String token = jwt(payload);
        return new IAuthenticationResult() {
            @Override
            public String getAccessToken() {
                return token;
            }

            @Override
            public IAccount getAccount() {
                return account;
            }
        };
    }

    /** header.payload.signature, base64url without padding; the signature is a digest only. */
    private static String jwt(JSONObject payload) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String header = "{\"typ\":\"JWT\",\"alg\":\"none\"}";
        String unsigned = encoder.encodeToString(header.getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(unsigned.getBytes(StandardCharsets.UTF_8));
            return unsigned + "." + encoder.encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Account implements IAccount {
        private final Map<String, ?> claims;

        Account(Map<String, ?> claims) {
            this.claims = Collections.unmodifiableMap(claims);
        }

        @Override
        public Map<String, ?> getClaims() {
            return claims;
        }
    }
}
