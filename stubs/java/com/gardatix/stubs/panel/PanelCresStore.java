// Stand-in for the wall panel's CresStore (the JSON key-value store that the native client
// libcresstore_jsonJNI, loaded by com/gardatix/cresstoreredis/CresStoreWrapper.java, reaches on the
// panel). One store per process, holding one JSON tree. Clients get a handle; set() merges a JSON
// object into the tree (a {"Pending": {...}} request is applied by the store's request handler as
// a change of its content, and a DeviceInterfaceRequest is kept as sent) and sends the change to
// every subscription of the other clients (or of all clients, unless the setter ignores its own
// sets) whose filter it touches, restricted to that filter. get() reads the value at the path a
// template names ({"A":{"B":{}}} reads A/B). A filter or template names a path by nested objects
// ending in an empty object.
package com.gardatix.stubs.panel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class PanelCresStore {
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;

    private static final PanelCresStore INSTANCE = new PanelCresStore();

    public static PanelCresStore get() { return INSTANCE; }

    private static final class Client {
        final Map<String, Consumer<String>> subscriptions = new ConcurrentHashMap<>();
        volatile boolean ignoreOwnSets;
    }

    private final Map<Long, Client> clients = new ConcurrentHashMap<>();
    private JsonObject tree = new JsonObject();
    private long nextHandle = 1;

    public synchronized long createClient() {
        long handle = nextHandle++;
        clients.put(handle, new Client());
        return handle;
    }

    public int destroyClient(long handle) {
        return clients.remove(handle) != null ? SUCCESS : FAILURE;
    }

    /** Empties the store and drops every client (between test runs). */
    public synchronized void reset() {
        tree = new JsonObject();
        clients.clear();
    }

    public int ignoreOwnSets(long handle, boolean ignore) {
        Client client = clients.get(handle);
        if (client == null) return FAILURE;
        client.ignoreOwnSets = ignore;
        return SUCCESS;
    }

    public int subscribe(long handle, String filter, Consumer<String> callback) {
        Client client = clients.get(handle);
        if (client == null || parseObject(filter) == null) return FAILURE;
        client.subscriptions.put(filter, callback);
        return SUCCESS;
    }

    public int unsubscribe(long handle, String filter) {
        Client client = clients.get(handle);
        if (client == null || client.subscriptions.remove(filter) == null) return FAILURE;
        return SUCCESS;
    }

    /** Sets from the app (through its client handle). */
    public int set(long handle, String json) {
        if (!clients.containsKey(handle)) return FAILURE;
        JsonObject change = parseObject(json);
        if (change == null) return FAILURE;
        apply(change, handle);
        return SUCCESS;
    }

    /** Sets from the panel's own services (the decoder service, the firmware): every subscriber hears them. */
    public void setFromDevice(String json) {
        JsonObject change = parseObject(json);
        if (change != null) apply(change, 0);
    }

    /** The JSON text of the value at the template's path, or null when nothing is stored there. */
    public synchronized String get(String template) {
        JsonObject path = parseObject(template);
        if (path == null) return null;
        JsonElement value = tree;
        while (path.size() == 1) {
            Map.Entry<String, JsonElement> step = path.entrySet().iterator().next();
            if (!value.isJsonObject() || !value.getAsJsonObject().has(step.getKey())) return null;
            value = value.getAsJsonObject().get(step.getKey());
            if (!step.getValue().isJsonObject()) break;
            path = step.getValue().getAsJsonObject();
        }
        return value.toString();
    }

    private void apply(JsonObject change, long setter) {
        if (change.has("Pending") && change.get("Pending").isJsonObject()) {
            JsonObject request = change.remove("Pending").getAsJsonObject();
            apply(request, setter);
        }
        if (change.size() == 0) return;
        synchronized (this) {
            merge(tree, change);
        }
        List<Runnable> deliveries = new ArrayList<>();
        for (Map.Entry<Long, Client> entry : clients.entrySet()) {
            Client client = entry.getValue();
            if (entry.getKey() == setter && client.ignoreOwnSets) continue;
            for (Map.Entry<String, Consumer<String>> subscription : client.subscriptions.entrySet()) {
                JsonObject seen = restrict(change, parseObject(subscription.getKey()));
                if (seen != null && seen.size() > 0) {
                    String text = seen.toString();
                    deliveries.add(() -> subscription.getValue().accept(text));
                }
            }
        }
        for (Runnable delivery : deliveries) delivery.run();
    }

    private static void merge(JsonObject into, JsonObject change) {
        for (Map.Entry<String, JsonElement> entry : change.entrySet()) {
            JsonElement old = into.get(entry.getKey());
            if (old != null && old.isJsonObject() && entry.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                into.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
    }

    /** The part of change below the filter's paths (an empty filter object takes everything below). */
    private static JsonObject restrict(JsonObject change, JsonObject filter) {
        if (filter == null) return null;
        if (filter.size() == 0) return change;
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : filter.entrySet()) {
            JsonElement value = change.get(entry.getKey());
            if (value == null) continue;
            if (entry.getValue().isJsonObject() && entry.getValue().getAsJsonObject().size() > 0) {
                if (!value.isJsonObject()) continue;
                JsonObject below = restrict(value.getAsJsonObject(), entry.getValue().getAsJsonObject());
                if (below != null && below.size() > 0) out.add(entry.getKey(), below);
            } else {
                out.add(entry.getKey(), value);
            }
        }
        return out;
    }

    private static JsonObject parseObject(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
