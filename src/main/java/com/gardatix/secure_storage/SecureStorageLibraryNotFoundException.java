package com.gardatix.secure_storage;

/**
 * The native secure-storage library is not installed on this device.
 */
public class SecureStorageLibraryNotFoundException extends Exception {
    public SecureStorageLibraryNotFoundException(String message) {
        super(message);
    }
}
