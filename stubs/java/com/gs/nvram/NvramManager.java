// Stand-in for the small panel's NVRAM store of its vendor SDK (com.gs.nvram), not served here: only
// the members mercuryminigstreamlib calls (source/MercuryMiniGstreamSettingsSourceImpl.kt, util/Nvram.kt).
// Keys and values are strings; set() stages a value, commit() makes the staged values current, both
// return 0 on success. A key never written reads as "".
package com.gs.nvram;

import java.util.HashMap;
import java.util.Map;

public class NvramManager {
    private static NvramManager instance;

    private final Map<String, String> values = new HashMap<>();
    private final Map<String, String> staged = new HashMap<>();

    public static synchronized NvramManager instance() {
        if (instance == null) instance = new NvramManager();
        return instance;
    }

    public synchronized String get(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public synchronized int set(String key, String value) {
        if (key == null || value == null) return -1;
        staged.put(key, value);
        return 0;
    }

    public synchronized int commit() {
        values.putAll(staged);
        staged.clear();
        return 0;
    }
}
