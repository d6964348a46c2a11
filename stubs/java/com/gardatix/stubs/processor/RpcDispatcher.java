// Stand-in for the home processor (a device), used by tests and the start command.
// Routes "<Object>.<Method>" JSON-RPC requests to the subsystem handlers, builds the reply
// (result or error) and pushes the events a request caused to the connected sessions.
package com.gardatix.stubs.processor;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class RpcDispatcher {
    private final HomeState state;
    private final Map<String, RpcHandler> handlers = new HashMap<>();
    private final List<CipSession> sessions = new CopyOnWriteArrayList<>();

    RpcDispatcher(HomeState state, RpcHandler... all) {
        this.state = state;
        for (RpcHandler handler : all) {
            for (String instance : handler.instances()) {
                handlers.put(instance, handler);
            }
        }
    }

    void add(CipSession session) {
        sessions.add(session);
    }

    void remove(CipSession session) {
        sessions.remove(session);
    }

    List<CipSession> sessions() {
        return sessions;
    }

    /** Handles one inbound JSON message of {@code session}: sends the reply, then the events. */
    void onMessage(CipSession session, String json) {
        JsonObject request;
        try {
            request = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            session.send(Js.obj("jsonrpc", "2.0", "id", null,
                    "error", Js.obj("code", -32700, "message", "Parse error")));
            return;
        }
        if (!request.has("method")) {
            return; // a reply to something the stand-in never asks: nothing to do
        }
        RpcCall call = new RpcCall(session, state);
        JsonObject reply = answer(request, call);
        if (call.eventsBeforeReply) {
            broadcast(call.events);
            call.events.clear();
        }
        if (reply != null) {
            session.send(reply);
        }
        session.replySent();
        broadcast(call.events);
    }

    /** Runs a request as if made at the home itself (keypad, wall switch); events go to all sessions. */
    JsonElement execute(String method, JsonObject params) throws RpcError {
        RpcCall call = new RpcCall(null, state);
        JsonElement result;
        synchronized (state) {
            result = invoke(method, params, call);
        }
        broadcast(call.events);
        return result;
    }

    /** A change made at the home itself, run under the state's lock; its events go to all sessions. */
    interface HomeChange {
        void apply(RpcCall call) throws RpcError;
    }

    void atHome(HomeChange change) throws RpcError {
        RpcCall call = new RpcCall(null, state);
        synchronized (state) {
            change.apply(call);
        }
        broadcast(call.events);
    }

    private JsonObject answer(JsonObject request, RpcCall call) {
        JsonElement id = request.has("id") ? request.get("id") : JsonNull.INSTANCE;
        String method = Js.s(request, "method", "");
        JsonObject params = request.has("params") && request.get("params").isJsonObject()
                ? request.getAsJsonObject("params") : new JsonObject();
        JsonObject reply = Js.obj("jsonrpc", "2.0", "id", id);
        if (call.session != null && !call.session.isRegistered() && !"Crpc.Register".equals(method)) {
            reply.add("error", Js.obj("code", -32000, "message", "Crpc.Register must come first"));
            return id.isJsonNull() ? null : reply;
        }
        try {
            JsonElement result;
            synchronized (state) {
                result = invoke(method, params, call);
            }
            reply.add("result", result == null ? JsonNull.INSTANCE : result);
        } catch (RpcError e) {
            reply.add("error", Js.obj("code", e.code, "message", e.getMessage()));
        } catch (RuntimeException e) {
            reply.add("error", Js.obj("code", -32603, "message", "Internal error: " + e));
        }
        return id.isJsonNull() ? null : reply;
    }

    private JsonElement invoke(String method, JsonObject params, RpcCall call) throws RpcError {
        int dot = method.lastIndexOf('.');
        if (dot <= 0) {
            throw RpcError.noMethod(method);
        }
        String instance = method.substring(0, dot);
        RpcHandler handler = handlers.get(instance);
        if (handler == null) {
            throw RpcError.noMethod(method);
        }
        return handler.handle(instance, method.substring(dot + 1), params, call);
    }

    private void broadcast(List<RpcCall.Event> events) {
        for (RpcCall.Event event : events) {
            JsonObject message = event.toJson();
            for (CipSession session : sessions) {
                boolean wanted = event.target != null ? event.target == session
                        : event.key == null || session.isSubscribed(event.key);
                if (session.isReady() && wanted) {
                    session.send(message);
                }
            }
        }
    }
}
