/*
 * Guards the native SecureStorageWrapper calls behind init, which loads the wrapper class. Until
 * init succeeds, read logs and returns null, while write and delete throw SecureStorageException.
 * After init, write and delete turn any status other than SS_SUCCESS into a SecureStorageException
 * naming the tag.
 */
package com.gardatix.secure_storage;

import android.content.Context;
import android.util.Log;

import com.gardatix.securestorage.SecureStorageStatus;
import com.gardatix.securestorage.SecureStorageWrapper;

/**
 * Secure storage of this app over the native SecureStorageWrapper. Nothing is read or written until
 * init has found the native library.
 */
public class SecureStorageManager implements SecureStorageClientInterface {

    private static final String TAG = SecureStorageManager.class.getCanonicalName();

    private final Context mContext;
    /**
     * Set only by a successful init and never cleared, so after a failed init every later call is
     * refused.
     */
    private boolean mInitialized = false;

    public SecureStorageManager(Context context) {
        mContext = context;
    }

    public void init() throws SecureStorageLibraryNotFoundException {
        // The catch covers both a missing class and a native library that fails to load or link;
        // either case becomes SecureStorageLibraryNotFoundException, and mInitialized stays false.
        try {
            // Loads the native library (static initialiser of the wrapper).
            Class.forName(SecureStorageWrapper.class.getName(), true, SecureStorageWrapper.class.getClassLoader());
            mInitialized = true;
        } catch (UnsatisfiedLinkError | ExceptionInInitializerError | NoClassDefFoundError | ClassNotFoundException e) {
            Log.e(TAG, "SecureStorage Library not found on device");
            throw new SecureStorageLibraryNotFoundException("SecureStorage Library not found on device");
        }
    }

    @Override
    public String read(String tag) {
        // Unlike write and delete, read reports an uninitialised manager by returning null rather
        // than throwing.
        if (!mInitialized) {
            Log.e(TAG, "SecureStorage is not initialized");
            return null;
        }
        return SecureStorageWrapper.read(mContext, tag);
    }

    @Override
    public void write(String tag, String value) throws SecureStorageException {
        checkInitialized();
        SecureStorageStatus status = SecureStorageWrapper.write(mContext, tag, value);
        // SS_WRITEERROR and SS_ERROR both end up here, and the status name goes into the message.
        if (status != SecureStorageStatus.SS_SUCCESS) {
            throw new SecureStorageException("Write of " + tag + " failed with status: " + status);
        }
    }

    @Override
    public void delete(String tag) throws SecureStorageException {
        checkInitialized();
        SecureStorageStatus status = SecureStorageWrapper.delete(mContext, tag);
        if (status != SecureStorageStatus.SS_SUCCESS) {
            throw new SecureStorageException("Delete of " + tag + " failed with status: " + status);
        }
    }

    /**
     * Shared precondition of write and delete; it logs before throwing, so the failure is recorded
     * even when a caller swallows the exception.
     */
    private void checkInitialized() throws SecureStorageException {
        if (!mInitialized) {
            Log.e(TAG, "SecureStorage is not initialized");
            throw new SecureStorageException("SecureStorage is not initialized");
        }
    }
}
