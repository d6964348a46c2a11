// Stand-in for the home processor (a device), used by tests and the start command.
// The media service providers of IRpcMedia (API v5+): each provider has its accounts (username,
// display name) and their sign-in states. Signing in (username/password), the device-code sign-in
// on the provider's web page, creating, renaming and removing accounts change that state and push
// ServiceProviderListChanged and SubsystemStateChanged; a source's account is chosen with
// IRpcMediaSources.SelectAccount.
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.Iterator;

final class MediaServiceProviders {
    /** Where the device-code providers send the user (a page on this machine). */
    static final String AUTH_PAGE = "http://127.0.0.1/activate";

    private MediaServiceProviders() {
    }

    static void seed(HomeState state) {
        provider(state, "music-1", "Stand-in Music", "UsernamePassword",
                account("anna@example.org", "Anna", "Authenticated"), account("ben@example.org", "Ben", "NotAuthenticated"));
        provider(state, "radio-2", "Cloud Radio", "OAuthDeviceCode");
        provider(state, "zone-3", "Zone Player", "None");
    }

    private static void provider(HomeState state, String id, String name, String authType, JsonObject... accounts) {
        JsonArray list = new JsonArray();
        JsonArray states = new JsonArray();
        for (JsonObject a : accounts) {
            list.add(Js.obj("Username", Js.s(a, "Username", ""), "DisplayName", Js.s(a, "DisplayName", "")));
            states.add(Js.obj("Username", Js.s(a, "Username", ""), "AuthenticationStatus", Js.s(a, "Status", ""),
                    "AuthenticationMessage", ""));
        }
        state.table("ServiceProviders").add(Js.obj("Id", id, "Name", name, "SupportsAudio", true, "SupportsVideo", false,
                "IconKey", null, "SupportedAuthenticationTypes", Js.arr(authType), "SignUpUrl", AUTH_PAGE + "/signup",
                "Accounts", list, "InvalidAccountDisplayNameCharacters", "<>"));
        state.table("ServiceProviderStates").add(Js.obj("Id", id, "AccountStates", states, "ProviderStatus", "Online"));
    }

    private static JsonObject account(String username, String displayName, String status) {
        return Js.obj("Username", username, "DisplayName", displayName, "Status", status);
    }

    static JsonArray providers(HomeState state) {
        return state.rows("ServiceProviders");
    }

    static JsonArray states(HomeState state) {
        return state.rows("ServiceProviderStates");
    }

    /** The account methods of IRpcMedia. */
    static JsonElement handle(String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        String providerId = Js.s(params, "mediaServiceProviderId", "");
        JsonObject provider = state.find("ServiceProviders", "Id", providerId);
        JsonObject providerState = state.find("ServiceProviderStates", "Id", providerId);
        if (provider == null || providerState == null) {
            throw RpcError.badParams("no media service provider " + providerId);
        }
        String authType = Js.a(provider, "SupportedAuthenticationTypes").get(0).getAsString();
        switch (method) {
            case "BeginAccountLogin":
            case "UpdateAccountLogin": {
                requireType(authType, "UsernamePassword", method);
                String username = Js.s(params, "username", "").trim();
                if (username.isEmpty()) {
                    throw RpcError.badParams("username is empty");
                }
                String password = Js.s(params, "password", "");
                String current = Js.s(params, "currentUsername", null);
                if (current != null && !current.equals(username)) {
                    remove(provider, providerState, current);
                }
                put(provider, providerState, username, username, password == null || password.isEmpty() ? "AuthenticationFailed" : "Authenticated");
                changed(state, provider, call);
                return result(providerId, username, "", "");
            }
            case "BeginAccountAuthentication":
            case "UpdateAccountAuthentication": {
                requireType(authType, "OAuthDeviceCode", method);
                String username = Js.s(params, "currentUsername", null);
                if (username == null) {
                    username = "listener-" + (Js.a(provider, "Accounts").size() + 1);
                }
                String code = String.format("%06d", (state.bump("DeviceCodes") * 7919) % 1000000);
                put(provider, providerState, username, username, "WaitingForAuthorization");
                changed(state, provider, call);
                return result(providerId, username, AUTH_PAGE + "?code=" + code, code);
            }
            case "BeginAccountCreation": {
                requireType(authType, "None", method);
                String displayName = Js.s(params, "displayName", "").trim();
                if (displayName.isEmpty()) {
                    throw RpcError.badParams("display name is empty");
                }
                String username = providerId + "-account-" + (Js.a(provider, "Accounts").size() + 1);
                put(provider, providerState, username, displayName, "Authenticated");
                changed(state, provider, call);
                return result(providerId, username, "", "");
            }
            case "RenameAccount": {
                JsonObject account = account(provider, Js.s(params, "username", ""));
                account.addProperty("DisplayName", Js.s(params, "newDisplayName", "").trim());
                changed(state, provider, call);
                return JsonNull.INSTANCE;
            }
            case "RemoveAccount": {
                String username = Js.s(params, "username", "");
                account(provider, username);
                remove(provider, providerState, username);
                changed(state, provider, call);
                return JsonNull.INSTANCE;
            }
            default:
                throw RpcError.noMethod(MediaHandler.MEDIA + "." + method);
        }
    }

    /** IRpcMediaSources.SelectAccount: the source plays from one of its own accounts. */
    static JsonElement selectAccount(HomeState state, JsonObject source, JsonObject sourceState, JsonObject params, RpcCall call) throws RpcError {
        String accountId = Js.s(params, "mediaSourceAccountId", "");
        for (JsonObject account : Js.objects(Js.a(source, "Accounts"))) {
            if (accountId.equals(Js.s(account, "Id", null))) {
                sourceState.addProperty("SelectedAccountId", accountId);
                MediaHandler.push(state, call);
                return JsonNull.INSTANCE;
            }
        }
        throw RpcError.badParams("source " + Js.i(source, "Id", -1) + " has no account " + accountId);
    }

    private static void requireType(String authType, String wanted, String method) throws RpcError {
        if (!authType.equals(wanted)) {
            throw RpcError.badParams(method + " needs a " + wanted + " provider, not " + authType);
        }
    }

    private static JsonObject account(JsonObject provider, String username) throws RpcError {
        for (JsonObject account : Js.objects(Js.a(provider, "Accounts"))) {
            if (username.equals(Js.s(account, "Username", null))) {
                return account;
            }
        }
        throw RpcError.badParams("no account " + username + " at " + Js.s(provider, "Id", ""));
    }

    private static void put(JsonObject provider, JsonObject providerState, String username, String displayName, String status) {
        remove(provider, providerState, username);
        Js.a(provider, "Accounts").add(Js.obj("Username", username, "DisplayName", displayName));
        Js.a(providerState, "AccountStates").add(Js.obj("Username", username, "AuthenticationStatus", status, "AuthenticationMessage", ""));
    }

    private static void remove(JsonObject provider, JsonObject providerState, String username) {
        removeUser(Js.a(provider, "Accounts"), username);
        removeUser(Js.a(providerState, "AccountStates"), username);
    }

    private static void removeUser(JsonArray rows, String username) {
        for (Iterator<JsonElement> it = rows.iterator(); it.hasNext(); ) {
            if (username.equals(Js.s(it.next().getAsJsonObject(), "Username", null))) {
                it.remove();
            }
        }
    }

    private static void changed(HomeState state, JsonObject provider, RpcCall call) {
        call.event(MediaHandler.MEDIA, "ServiceProviderListChanged", Js.obj("AddedOrUpdatedProviders", Js.arr(provider.deepCopy()),
                "RemovedProviders", new JsonArray(), "SystemRevstamp", state.bump("MediaSystem")));
        MediaHandler.push(state, call);
    }

    private static JsonObject result(String providerId, String username, String url, String deviceCode) {
        return Js.obj("ResultCode", "AuthenticationStarted", "ResultCodeMessage", "", "ServiceProviderId", providerId,
                "Username", username, "Url", url, "DeviceCode", deviceCode);
    }
}
