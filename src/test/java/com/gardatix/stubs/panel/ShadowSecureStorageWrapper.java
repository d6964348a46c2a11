// Robolectric shadow that stands in for the native secure storage of
// com.gardatix.securestorage.SecureStorageWrapper (libSecureStorageJNI): no library is loaded, and
// the native calls go to PanelSecureStorage (stubs/). Used with
// @Config(shadows = ..., instrumentedPackages = "com.gardatix.securestorage").
package com.gardatix.stubs.panel;

import com.gardatix.securestorage.SecureStorageWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SecureStorageWrapper.class, isInAndroidSdk = false)
public class ShadowSecureStorageWrapper {

    @Implementation
    protected static void __staticInitializer__() {
        // The native library is not loaded: this shadow answers for it.
    }

    @Implementation
    protected static String readApkCall(String apkName, String tag) { return PanelSecureStorage.read(apkName, tag); }

    @Implementation
    protected static String readCall(String tag) { return PanelSecureStorage.read(null, tag); }

    @Implementation
    protected static int writeApkCall(String apkName, String tag, String value) { return PanelSecureStorage.write(apkName, tag, value); }

    @Implementation
    protected static int writeCall(String tag, String value) { return PanelSecureStorage.write(null, tag, value); }

    @Implementation
    protected static int deleteApkCall(String apkName, String tag) { return PanelSecureStorage.delete(apkName, tag); }

    @Implementation
    protected static int deleteCall(String tag) { return PanelSecureStorage.delete(null, tag); }
}
