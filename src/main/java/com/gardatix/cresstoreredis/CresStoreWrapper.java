/*
 * Wraps a native store client, reached through JNI by a long handle, and keeps a static list of
 * live wrappers capped at MAX_INSTANCE_AMOUNT. Callers obtain instances only from createInstance,
 * which retries native creation with sleeps and registers the result. Each instance method checks
 * the handle, forwards to a native call and maps the returned int code to a CresStoreResult.
 * dispose removes the wrapper from the list and destroys the native handle, and finalize calls it
 * as well. Once disposed, the methods return CRESSTORE_FAILURE_NULL_OBJECT, or throw in the case
 * of get.
 */
package com.gardatix.cresstoreredis;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Java implementation of the CresStore client to connect a Java <-> C++.
 */
public class CresStoreWrapper {
    private static final String TAG = CresStoreWrapper.class.getSimpleName();

    /**
     * createInstance refuses to create a wrapper once this many are registered, and dispose is the
     * only way to free a slot.
     */
    public static final int MAX_INSTANCE_AMOUNT = 4;

    static {
        // The library is loaded when the class is initialised, so it is in place before any native
        // method below can be called.
        System.loadLibrary("cresstore_jsonJNI");
    }

    /**
     * The list is created lazily by createInstance, so getSize reports 0 until the first creation
     * and dispose skips the list while it is still null.
     */
    private static ArrayList<CresStoreWrapper> cresStores = null;
    /**
     * A null handle means the wrapper was disposed or never created, and every public method
     * checks for it before touching native code.
     */
    private Long cresStorePointer = null;

    /**
     * This mirrors the native setting and is written only when the native call reports success.
     */
    private boolean ignoreOwnSets = false;

    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }

    /**
     * The wrapper is removed from the list before the native destroy runs. If the destroy fails,
     * the handle is kept, so dispose can be called again, but the list slot has already been
     * freed. After a successful destroy, further calls do nothing.
     */
    public void dispose() {

        if (cresStorePointer != null) {
            if (cresStores != null) {
                for (Iterator<CresStoreWrapper> iterator = cresStores.iterator(); iterator.hasNext(); ) {
                    CresStoreWrapper cresStoreWrapper = iterator.next();

                    if (cresStoreWrapper.cresStorePointer == cresStorePointer) {
                        Log.d(TAG, "successfully removed object");
                        iterator.remove();
                        break;
                    }
                }
            }

            int result = cresstoreDestroy(cresStorePointer);

            if (result == CresStoreResult.CRESSTORE_SUCCESS.getValue()) {
                cresStorePointer = null;
            } else {

                Log.e(TAG, "cresstore_destroy failed with error code: " + result);
            }
        }
    }

    /**
     * Returns CRESSTORE_FAILURE_NULL_OBJECT without a native call when disposed, and otherwise
     * returns the enum mapped from the native error code.
     */
    public CresStoreResult set(String key, boolean retainValue) {
        CresStoreResult result = CresStoreResult.CRESSTORE_FAILURE_NULL_OBJECT;

        if (cresStorePointer == null) {
            Log.e(TAG, "current object is disposed or failed to be created, please recreate new object");
        } else {
            int errorCode = setCall(cresStorePointer, key, retainValue);
            result = CresStoreResult.getEnum(errorCode);
        }

        return result;
    }

    /**
     * Unlike the other calls, failure is reported by an exception, both for a disposed wrapper and
     * when the native call returns null.
     */
    public String get(boolean retainValue, String key) throws CresStoreException {

        String result;

        if (cresStorePointer == null) {
            Log.e(TAG, "current object is disposed or failed to be created, please recreate new object. Returning null.");
            throw new CresStoreException("Failed to get results");
        } else {
            result = getCall(cresStorePointer, retainValue, key);
            if (result == null) {
                throw new CresStoreException("Failed to get results");
            }
        }

        return result;
    }

    public CresStoreResult subscribeCallback(String s, CresStoreClientCallback cresStoreClientCallback) {
        CresStoreResult result = CresStoreResult.CRESSTORE_FAILURE_NULL_OBJECT;

        if (cresStorePointer == null) {
            Log.e(TAG, "current object is disposed or failed to be created, please recreate new object");
        } else {
            // The callback object itself is handed to native code, which is expected to call back
            // into it for the subscribed key.
            int errorCode = subscribeCall(cresStorePointer, s, cresStoreClientCallback);
            result = CresStoreResult.getEnum(errorCode);
        }
        return result;
    }

    public CresStoreResult unsubscribe(String s) {
        CresStoreResult result = CresStoreResult.CRESSTORE_FAILURE_NULL_OBJECT;

        if (cresStorePointer == null) {
            Log.e(TAG, "current object is disposed or failed to be created, please recreate new object");
        } else {
            int errorCode = unsubscribeCall(cresStorePointer, s);
            result = CresStoreResult.getEnum(errorCode);
        }

        return result;
    }

    public CresStoreResult setIgnoreOwnSets(boolean ignoreOwnSets) {
        CresStoreResult result = CresStoreResult.CRESSTORE_FAILURE_NULL_OBJECT;

        if (cresStorePointer == null) {
            Log.e(TAG, "current object is disposed or failed to be created, please recreate new object");
        } else {
            int errorCode = ignoreOwnSetsCall(cresStorePointer, ignoreOwnSets);
            result = CresStoreResult.getEnum(errorCode);

            //keep the local flag only if the native call was successful
            if (result == CresStoreResult.CRESSTORE_SUCCESS) {
                this.ignoreOwnSets = ignoreOwnSets;
            }
        }

        return result;
    }

    public boolean getIgnoreOwnSets() {
        return ignoreOwnSets;
    }


    /**
     * Use this function to create a new CresStoreWrapper object,
     * This assures, that the maximum allowed client count is not exceeded and the object will
     * be tracked
     *
     * @throws CresStoreException if the limit is reached or no client could be created
     */
    public static CresStoreWrapper createInstance() throws CresStoreException {
        // The capacity check runs before any retry, so a full list fails at once without sleeping.
        CresStoreWrapper cresStoreWrapper = null;

        if (cresStores == null) {
            cresStores = new ArrayList<>(MAX_INSTANCE_AMOUNT);
        }

        if (cresStores.size() >= MAX_INSTANCE_AMOUNT) {
            throw new CresStoreException("Can not create new client." +
                    " Please dispose instance, max limit of clients reached");
        }

        //retry until the native client returns a valid pointer
        //give a timeout of 10 seconds for all retries, 500ms timeout => 20 retries
        int timeout = 500;
        int amountOfTries = 20;
        int count = 0;

        // Each pass makes one creation attempt, and count is incremented once per pass. After 20
        // failed passes the loop throws instead of trying again.
        while (cresStoreWrapper == null) {
            try {
                cresStoreWrapper = new CresStoreWrapper();
            } catch (CresStoreException e) {
                Log.e(TAG, "Failed to create cresstore pointer, tried: " + (count + 1), e);
                try {
                    Thread.sleep(timeout);
                } catch (InterruptedException e1) {
                }
                cresStoreWrapper = null;
            }

            // A zero handle from native code counts as a failed attempt: the wrapper is dropped
            // and the loop sleeps before the next try.
            if (cresStoreWrapper.cresStorePointer == 0) {
                cresStoreWrapper = null;
                try {
                    Thread.sleep(timeout);
                } catch (InterruptedException e1) {
                }
            }

            count++;

            if (cresStoreWrapper == null && count >= amountOfTries) {
                throw new CresStoreException("Failed to connect to server, Please check server");
            }
        }

        // equals compares handles, so this rejects a new wrapper whose handle matches one that is
        // already registered.
        if (cresStoreWrapper.cresStorePointer == 0 || cresStores.contains(cresStoreWrapper)) {
            throw new CresStoreException("Failed to connect to server, Please wait and try again");
        }

        cresStores.add(cresStoreWrapper);
        return cresStoreWrapper;
    }

    /**
     * Returns the number of registered wrappers, which is 0 before the first createInstance call.
     */
    public static int getSize() {
        int size = 0;
        if (cresStores != null) {
            size = cresStores.size();
        }

        return size;
    }

    @Override
    public boolean equals(Object o) {
        // Two wrappers are equal when they hold the same native handle field.
        if (!(o instanceof CresStoreWrapper)) return false;

        CresStoreWrapper thatCresStore = (CresStoreWrapper) o;

        return this.cresStorePointer == thatCresStore.cresStorePointer;
    }

    /**
     * The constructor is private so that creation goes through createInstance and its limit and
     * registration. It throws when no handle comes back.
     */
    private CresStoreWrapper() throws CresStoreException {
        cresStorePointer = cresstoreCreate();
        if (cresStorePointer == null) {
            Log.e(TAG, "FAILED TO CREATE CRESSTORE CLIENT! VERY BAD");
            throw new CresStoreException("Failed to create cresstore client");
        }
    }

    private native long cresstoreCreate();

    private native int cresstoreDestroy(long stringStore);

    private native int setCall(long stringStore, String s, boolean b);

    private native String getCall(long stringStore, boolean b, String s);

    private native int subscribeCall(long stringStore, String s, CresStoreClientCallback cresStoreClientCallback);

    private native int unsubscribeCall(long stringStore, String s);

    private native int ignoreOwnSetsCall(long stringStore, boolean retainIgnore);
}
