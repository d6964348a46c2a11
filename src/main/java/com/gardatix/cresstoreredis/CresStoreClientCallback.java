package com.gardatix.cresstoreredis;

/**
 * Called by the native CresStore client for a subscription: each update carries the changed JSON,
 * onError reports a lost database connection.
 */
public interface CresStoreClientCallback {
    void update(String signalsString);

    void onError();
}
