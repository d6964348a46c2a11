package com.gardatix.secure_storage;

/**
 * A secure-storage write or delete failed, or secure storage was used before init.
 */
public class SecureStorageException extends Exception {
    public SecureStorageException(String message) {
        super(message);
    }
}
