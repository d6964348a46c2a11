package com.gardatix.cresstoreredis;

/**
 * Raised when a CresStore client call cannot be carried out (no client, bad signal name, failed get).
 */
public class CresStoreException extends Exception {
    public CresStoreException(String message) {
        super(message);
    }
}
