package com.gardatix.secure_storage;

/**
 * Secure storage as the signal transport uses it: strings stored under tags.
 */
public interface SecureStorageClientInterface {
    /**
     * @return the stored string, or null when secure storage is not available
     */
    String read(String tag);

    void write(String tag, String value) throws SecureStorageException;

    void delete(String tag) throws SecureStorageException;
}
