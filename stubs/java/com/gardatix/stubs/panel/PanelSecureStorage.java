// Stand-in for the wall panel's secure storage (the native library libSecureStorageJNI, loaded by
// com/gardatix/securestorage/SecureStorageWrapper.java): tagged values kept per app package (or
// for the device when no package is named), in memory. Results are SecureStorageStatus codes:
// 0 success, -2 (error) when there is no such tag to delete.
package com.gardatix.stubs.panel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PanelSecureStorage {
    public static final int SUCCESS = 0;
    public static final int NOT_FOUND = -2;
    private static final String DEVICE = "";

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    private PanelSecureStorage() {}

    private static String key(String apkName, String tag) {
        return (apkName == null ? DEVICE : apkName) + "\u0000" + tag;
    }

    public static String read(String apkName, String tag) {
        return VALUES.get(key(apkName, tag));
    }

    public static int write(String apkName, String tag, String value) {
        VALUES.put(key(apkName, tag), value);
        return SUCCESS;
    }

    public static int delete(String apkName, String tag) {
        return VALUES.remove(key(apkName, tag)) != null ? SUCCESS : NOT_FOUND;
    }

    public static void reset() {
        VALUES.clear();
    }
}
