// Stand-in for the home processor (a device), used by tests and the start command.
// One processor subsystem object (or a few objects of one subsystem) answering JSON-RPC methods.
package com.gardatix.stubs.processor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

interface RpcHandler {
    /** Object names on the wire, e.g. "IRpcLights". */
    String[] instances();

    /**
     * Answers one request from the state (the caller holds the state's lock). Returns the
     * "result" value (JsonNull for plain commands) and records change events on {@code call}.
     */
    JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError;
}
