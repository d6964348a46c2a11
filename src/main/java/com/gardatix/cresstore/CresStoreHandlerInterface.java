package com.gardatix.cresstore;

/**
 * Receives every node of a CresStore update as "path/to/node" = value.
 */
public interface CresStoreHandlerInterface {
    void handleCresStoreUpdate(String signalId, String value, boolean isFromDeviceInterface);
}
