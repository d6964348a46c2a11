/*
 * Keeps one request's token, operation and payload text, and builds the request JSON from them
 * only when getAsJsonObject is called.
 */
package com.gardatix.cresstore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One DeviceInterface request: {"RequestId":"<token>","Operation":"<op>","Payload":{...}}. The
 * replies carry the same RequestId, Operation and Payload names.
 */
class DeviceInterfaceObject {
    private final int token;
    private final String operation;
    private final String payload;

    DeviceInterfaceObject(int token, String operation, String payload) {
        this.token = token;
        this.operation = operation;
        this.payload = payload;
    }

    JsonObject getAsJsonObject() {
        JsonObject object = new JsonObject();
        // The int token is written as a string, e.g. 42 gives "RequestId":"42".
        object.addProperty("RequestId", String.valueOf(token));
        object.addProperty("Operation", operation);
        // Parsing nests the payload as a JSON value rather than a quoted string; payload text that
        // is not valid JSON makes Gson throw here.
        JsonElement payloadJson = JsonParser.parseString(payload);
        object.add("Payload", payloadJson);
        return object;
    }
}
