// Stand-in for the cloud user-management REST API (member info, sign-up, invites, roles,
// member removal, display name, sign-out everywhere, account deletion) that the app calls through
// com/gardatix/crestronremoteframework/user/UserManagement.kt with the full https://*.example
// endpoint URLs of cloudusermanagementlib/usecase/*. A plain HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver) keeping accounts, homes (devices) and their members in memory and
// answering from them. The caller is the e-mail claim of the bearer JWT (minted by the sign-in
// library stand-in). interceptor() sends the app's requests for the API hosts here.
package com.gardatix.stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * Runs a JDK HttpServer on a loopback port picked by the system, with one context for /api/v1/,
 * and answers from in-memory accounts and homes that the test setup methods and the request
 * handlers share under the server's own monitor. Each request first waits while stalled, then
 * fails with the status set by failWith if one is set, parses the JSON body (null when empty) and
 * decodes the caller's claims from the bearer token, and only then routes on method and path.
 * Before routing, a caller who has an account has each pending invitation of theirs marked
 * accepted. Handlers signal errors by throwing Status, which is sent as that code with a message
 * body, while other runtime exceptions give 500. Removing a home's last member also drops the
 * home, and close releases stalled requests before stopping.
 */
public final class CloudUserApiServer implements AutoCloseable {
    /** The hosts the app's endpoints name. */
    public static final List<String> API_HOSTS = Arrays.asList(
            "api.cloudservice.example", "api.service.example", "api.example",
            "userinfo-api.example", "remote-api.example", "api-cloudrelay-qe.example");

    private static final String ROLE_OWNER = "Owner";
    private static final String ROLE_USER = "User";

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** Initialised accounts by e-mail. */
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Homes registered in the cloud by device id. */
    private final Map<String, Device> devices = new LinkedHashMap<>();
    /** Per e-mail: tokens issued at or before this time (ms) no longer work (sign out everywhere). */
    private final Map<String, Long> suspendedUpTo = new HashMap<>();
    private volatile int failWithStatus;
    private final Object stallLock = new Object();
    private boolean stalled;

    private static final class Account {
        String name;
    }

    private static final class Member {
        String name;
        String email;
        String role;
        boolean waitingInvite;
    }

    private static final class Device {
        String deviceId;
        String deviceName;
        String serialNumber;
        String macAddress;
        String remoteId;
        boolean status = true;
        final Map<String, Member> members = new LinkedHashMap<>();
    }

    /** Thrown by a handler to answer with a status and no further work. */
    private static final class Status extends Exception {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private CloudUserApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static CloudUserApiServer start() throws IOException {
        return new CloudUserApiServer();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        stall(false);
        server.stop(0);
    }

    /**
     * An OkHttp interceptor that sends the requests for API_HOSTS to this server (plain HTTP on
     * 127.0.0.1, same path and query); the app's URLs themselves stay as written.
     */
    public Interceptor interceptor() {
        return chain -> {
            HttpUrl url = chain.request().url();
            if (!API_HOSTS.contains(url.host())) {
                return chain.proceed(chain.request());
            }
            HttpUrl local = url.newBuilder().scheme("http").host("127.0.0.1").port(port()).build();
            return chain.proceed(chain.request().newBuilder()
                    .url(local)
                    .header("X-Forwarded-Host", url.host())
                    .build());
        };
    }

    // ---- state set up by tests and runs (what the home processor and other users did) ----

    /** A user who has signed up to the cloud service. */
    public synchronized void addAccount(String email, String name) {
        Account account = new Account();
        account.name = name;
        accounts.put(email, account);
    }

    /**
     * A home claimed in the cloud by ownerEmail (as the processor's cloud pairing does); the
     * relay reaches it at relayHostAndPort ("host:port").
     */
    public synchronized void claimHome(String deviceId, String deviceName, String serialNumber,
            String macAddress, String relayHostAndPort, String ownerEmail) {
        Device device = new Device();
        device.deviceId = deviceId;
        device.deviceName = deviceName;
        device.serialNumber = serialNumber;
        device.macAddress = macAddress;
        device.remoteId = relayHostAndPort;
        Account owner = accounts.get(ownerEmail);
        Member member = new Member();
        member.email = ownerEmail;
        member.name = owner != null ? owner.name : ownerEmail;
        member.role = ROLE_OWNER;
        devices.put(deviceId, device);
        device.members.put(ownerEmail, member);
    }

    /** Every following request is answered with this status (0: answer normally). */
    public void failWith(int status) {
        failWithStatus = status;
    }

    /** While stalled (an outage), requests get no answer until released; the caller's read timeout runs out. */
    public void stall(boolean stall) {
        synchronized (stallLock) {
            stalled = stall;
            stallLock.notifyAll();
        }
    }

    /** The role of email on the home, or null when not a member. */
    public synchronized String roleOf(String deviceId, String email) {
        Device device = devices.get(deviceId);
        Member member = device == null ? null : device.members.get(email);
        return member == null ? null : member.role;
    }

    public synchronized boolean hasAccount(String email) {
        return accounts.containsKey(email);
    }

    /** The display name the service holds for email, or null. */
    public synchronized String nameOf(String email) {
        Account account = accounts.get(email);
        return account == null ? null : account.name;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        Object body;
        try {
            synchronized (stallLock) {
                while (stalled) {
                    stallLock.wait();
                }
            }
            if (failWithStatus != 0) {
                throw new Status(failWithStatus, "Service unavailable");
            }
            String path = exchange.getRequestURI().getPath().substring("/api/v1/".length());
            String method = exchange.getRequestMethod();
            JsonObject request = readBody(exchange);
            JsonObject token = caller(exchange.getRequestHeaders().getFirst("Authorization"));
            synchronized (this) {
                body = route(method, path, token, request);
            }
            status = 200;
        } catch (Status e) {
            status = e.code;
            body = message(e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        } catch (RuntimeException e) {
            status = 500;
            body = message(String.valueOf(e));
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String method, String path, JsonObject token, JsonObject request) throws Status {
        String email = token.get("email").getAsString();
        acceptInvites(email);
        switch (method + " " + path) {
            case "GET member/info":
                return memberInfo(email);
            case "POST member/initializeaccount":
                return initializeAccount(email, token);
            case "POST member/invite":
                return invite(email, request);
            case "POST member/role/update":
                return updateRole(email, request);
            case "DELETE device":
                return removeMember(email, request);
            case "DELETE member/delete":
                return deleteAccount(email);
            case "POST member/profile/update/name":
                return rename(email, request);
            case "POST member/suspendtoken":
                return suspendTokens(email);
            default:
                throw new Status(404, "No such endpoint: " + method + " " + path);
        }
    }

    /** The verified-enough claims of the bearer token: well formed, with e-mail, not expired. */
    private JsonObject caller(String authorization) throws Status {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            throw new Status(401, "Missing bearer token");
        }
        String[] parts = authorization.substring("Bearer ".length()).split("\\.");
        JsonObject claims;
        try {
            if (parts.length != 3) {
                throw new IllegalArgumentException("not a JWT");
            }
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            claims = JsonParser.parseString(payload).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Status(401, "Invalid token");
        }
        long now = System.currentTimeMillis() / 1000;
        if (!claims.has("email") || !claims.has("exp") || claims.get("exp").getAsLong() <= now) {
            throw new Status(401, "Token expired or without e-mail");
        }
        Long suspended = suspendedUpTo.get(claims.get("email").getAsString());
        if (suspended != null && claims.has("iat") && claims.get("iat").getAsDouble() * 1000 <= suspended) {
            throw new Status(401, "Token suspended");
        }
        return claims;
    }

    /** A signed-up user's pending invitations are accepted on their next call. */
    private void acceptInvites(String email) {
        if (!accounts.containsKey(email)) {
            return;
        }
        for (Device device : devices.values()) {
            Member member = device.members.get(email);
            if (member != null) {
                member.waitingInvite = false;
            }
        }
    }

    private Map<String, Object> memberInfo(String email) throws Status {
        Account account = accounts.get(email);
        if (account == null) {
            throw new Status(202, "User not found");
        }
        List<Map<String, Object>> info = new ArrayList<>();
        for (Device device : devices.values()) {
            Member self = device.members.get(email);
            if (self == null) {
                continue;
            }
            List<Map<String, Object>> memberList = new ArrayList<>();
            for (Member member : device.members.values()) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("name", member.name);
                entry.put("email", member.email);
                entry.put("role", member.role);
                entry.put("waitingInvite", member.waitingInvite);
                memberList.add(entry);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("deviceId", device.deviceId);
            entry.put("deviceName", device.deviceName);
            entry.put("serialNumber", device.serialNumber);
            entry.put("macAddress", device.macAddress);
            entry.put("role", self.role);
            entry.put("status", device.status);
            entry.put("remoteId", device.remoteId);
            entry.put("memberList", memberList);
            info.add(entry);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("userName", account.name);
        body.put("info", info);
        return body;
    }

    private Map<String, Object> initializeAccount(String email, JsonObject token) throws Status {
        if (accounts.containsKey(email)) {
            throw new Status(202, "Member already exists");
        }
        if (!token.has("sub")) {
            throw new Status(400, "No identity account found");
        }
        addAccount(email, token.has("name") ? token.get("name").getAsString() : email);
        acceptInvites(email);
        return message("Account initialized");
    }

    /** The home deviceId when caller owns it; 403 otherwise. */
    private Device ownedDevice(String caller, String deviceId) throws Status {
        Device device = devices.get(deviceId);
        Member member = device == null ? null : device.members.get(caller);
        if (member == null || !ROLE_OWNER.equalsIgnoreCase(member.role)) {
            throw new Status(403, "Device not under user");
        }
        return device;
    }

    private static String role(String role) throws Status {
        if (ROLE_OWNER.equalsIgnoreCase(role)) {
            return ROLE_OWNER;
        }
        if (ROLE_USER.equalsIgnoreCase(role)) {
            return ROLE_USER;
        }
        throw new Status(422, "Role not supported: " + role);
    }

    private Map<String, Object> invite(String caller, JsonObject request) throws Status {
        String name = field(request, "name");
        String email = field(request, "email");
        String role = field(request, "role");
        Device device = ownedDevice(caller, field(request, "deviceId"));
        if (!accounts.containsKey(caller)) {
            throw new Status(202, "User does not exist");
        }
        Member member = device.members.get(email);
        if (member == null) {
            member = new Member();
            member.email = email;
            member.waitingInvite = true;
            device.members.put(email, member);
        }
        member.name = name;
        member.role = role(role);
        return message("Invitation sent");
    }

    private Map<String, Object> updateRole(String caller, JsonObject request) throws Status {
        String newRole = field(request, "newRole");
        String email = field(request, "email");
        Device device = ownedDevice(caller, field(request, "deviceId"));
        String checkedRole = role(newRole);
        Member member = device.members.get(email);
        if (member == null) {
            throw new Status(202, "User does not exist");
        }
        member.role = checkedRole;
        return message("Role updated");
    }

    private Map<String, Object> removeMember(String caller, JsonObject request) throws Status {
        String email = field(request, "email");
        String deviceId = field(request, "deviceId");
        Device device = email.equals(caller) ? devices.get(deviceId) : ownedDevice(caller, deviceId);
        if (device == null || !device.members.containsKey(email)) {
            throw new Status(202, "User does not exist");
        }
        device.members.remove(email);
        if (device.members.isEmpty()) {
            devices.remove(deviceId);
        }
        return memberInfo(caller);
    }

    private Map<String, Object> deleteAccount(String email) throws Status {
        if (accounts.remove(email) == null) {
            throw new Status(202, "User does not exist");
        }
        for (Device device : new ArrayList<>(devices.values())) {
            device.members.remove(email);
            if (device.members.isEmpty()) {
                devices.remove(device.deviceId);
            }
        }
        SignInStandIn.revokeRefreshTokens(email);
        return message("Account deleted");
    }

    private Map<String, Object> rename(String email, JsonObject request) throws Status {
        String newName = field(request, "newName");
        Account account = accounts.get(email);
        if (account == null) {
            throw new Status(202, "User does not exist");
        }
        account.name = newName;
        for (Device device : devices.values()) {
            Member member = device.members.get(email);
            if (member != null) {
                member.name = newName;
            }
        }
        SignInStandIn.rename(email, newName);
        return message("Name updated");
    }

    private Map<String, Object> suspendTokens(String email) {
        suspendedUpTo.put(email, System.currentTimeMillis());
        SignInStandIn.revokeRefreshTokens(email);
        return message("Tokens suspended");
    }

    private static String field(JsonObject request, String name) throws Status {
        if (request == null || !request.has(name) || request.get(name).isJsonNull()
                || request.get(name).getAsString().trim().isEmpty()) {
            throw new Status(400, "Missing parameter " + name);
        }
        return request.get(name).getAsString();
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", text);
        return body;
    }

    private static JsonObject readBody(HttpExchange exchange) throws Status {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? null : JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new Status(400, "Unreadable body");
        }
    }
}
