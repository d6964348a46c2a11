package com.gardatix.cresstore;

/**
 * The native CresStore library is not installed on this device.
 */
public class CresStoreLibraryNotFoundException extends Exception {
    public CresStoreLibraryNotFoundException(String message) {
        super(message);
    }
}
