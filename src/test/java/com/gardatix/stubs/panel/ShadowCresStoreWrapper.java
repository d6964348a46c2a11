// Robolectric shadow that stands in for the native CresStore client of
// com.gardatix.cresstoreredis.CresStoreWrapper (libcresstore_jsonJNI): no library is loaded, and
// the native calls go to the panel's CresStore stand-in (PanelCresStore, stubs/). Used with
// @Config(shadows = ..., instrumentedPackages = "com.gardatix.cresstoreredis").
package com.gardatix.stubs.panel;

import com.gardatix.cresstoreredis.CresStoreClientCallback;
import com.gardatix.cresstoreredis.CresStoreWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CresStoreWrapper.class, isInAndroidSdk = false)
public class ShadowCresStoreWrapper {

    @Implementation
    protected static void __staticInitializer__() {
        // The native library is not loaded: this shadow answers for it.
    }

    @Implementation
    protected long cresstoreCreate() { return PanelCresStore.get().createClient(); }

    @Implementation
    protected int cresstoreDestroy(long stringStore) { return PanelCresStore.get().destroyClient(stringStore); }

    @Implementation
    protected int setCall(long stringStore, String json, boolean retainValue) { return PanelCresStore.get().set(stringStore, json); }

    @Implementation
    protected String getCall(long stringStore, boolean retainValue, String key) { return PanelCresStore.get().get(key); }

    @Implementation
    protected int subscribeCall(long stringStore, String filter, CresStoreClientCallback callback) {
        return PanelCresStore.get().subscribe(stringStore, filter, callback::update);
    }

    @Implementation
    protected int unsubscribeCall(long stringStore, String filter) { return PanelCresStore.get().unsubscribe(stringStore, filter); }

    @Implementation
    protected int ignoreOwnSetsCall(long stringStore, boolean ignore) { return PanelCresStore.get().ignoreOwnSets(stringStore, ignore); }
}
