// Stand-in for the home processor (a device), used by tests and the start command.
// Small JSON helpers over Gson's tree model, shared by the state model and the handlers.
package com.gardatix.stubs.processor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;

final class Js {
    /** Keeps explicit nulls (e.g. "result":null). */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Js() {
    }

    /** An object from key/value pairs; values may be JsonElement, String, Number, Boolean or null. */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], el(keyValues[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(el(v));
        }
        return a;
    }

    static JsonArray arrOf(List<? extends JsonElement> values) {
        JsonArray a = new JsonArray();
        for (JsonElement v : values) {
            a.add(v.deepCopy());
        }
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        throw new IllegalArgumentException("not a JSON value: " + v.getClass());
    }

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static int i(JsonObject o, String key, int otherwise) {
        try {
            return has(o, key) ? o.get(key).getAsInt() : otherwise;
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static long l(JsonObject o, String key, long otherwise) {
        try {
            return has(o, key) ? o.get(key).getAsLong() : otherwise;
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static String s(JsonObject o, String key, String otherwise) {
        return has(o, key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : otherwise;
    }

    static boolean b(JsonObject o, String key, boolean otherwise) {
        try {
            return has(o, key) ? o.get(key).getAsBoolean() : otherwise;
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static JsonArray a(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The ints of an array param; also accepts one number or a comma-separated string. */
    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        if (!has(o, key)) {
            return out;
        }
        JsonElement e = o.get(key);
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                try {
                    out.add(x.getAsInt());
                } catch (RuntimeException ignored) {
                    // not a number: skipped
                }
            }
        } else if (e.isJsonPrimitive()) {
            for (String part : e.getAsString().replaceAll("[\\[\\]\\s]", "").split(",")) {
                if (!part.isEmpty()) {
                    try {
                        out.add(Integer.parseInt(part));
                    } catch (NumberFormatException ignored) {
                        // not a number: skipped
                    }
                }
            }
        }
        return out;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.isJsonPrimitive() && e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Enum names as sent: Gson without @SerializedName sends the constant ("SINGLE_AUTO") for "SingleAuto". */
    static boolean sameEnum(String a, String b) {
        return a != null && b != null && a.replace("_", "").equalsIgnoreCase(b.replace("_", ""));
    }

    /** The wire spelling among {@code known} of an enum value as sent; null when none matches. */
    static String canonical(String sent, JsonArray known) {
        for (JsonElement k : known) {
            if (k.isJsonPrimitive() && sameEnum(sent, k.getAsString())) {
                return k.getAsString();
            }
        }
        return null;
    }

    /** The first present key among {@code keys} (wire name, then the Kotlin field name Gson may send). */
    static JsonElement any(JsonObject o, String... keys) {
        for (String key : keys) {
            if (has(o, key)) {
                return o.get(key);
            }
        }
        return null;
    }
}
