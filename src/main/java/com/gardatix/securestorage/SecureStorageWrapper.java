package com.gardatix.securestorage;

import android.content.Context;
import android.util.Log;

/**
 * Wrapper for native SecureStorage lib functions.
 */

public class SecureStorageWrapper {

    static {
        // Loaded when the class is initialised. If the library is absent, the first use of this
        // class fails.
        System.loadLibrary("SecureStorageJNI");
    }

    private static final String TAG = SecureStorageWrapper.class.getSimpleName();

    private SecureStorageWrapper() {
    }

    /**
     * Reads a stored string for the calling application.
     *
     * @param context Android Context instance.
     * @param tag     Tag unique to given file.
     * @return The stored string, or an empty string if the tag is invalid.
     */
    public static String read(Context context, String tag) {
        // An invalid tag is logged and returns an empty string rather than throwing. Callers
        // cannot tell it apart from an empty stored value.
        if (!isValidFileName(tag)) {
            Log.e(TAG, "Invalid tag, needs to be a valid filename, not reading, returning empty string");
            return "";
        }
        // The package name is passed alongside the tag, scoping the entry to the calling
        // application.
        return readApkCall(context.getApplicationInfo().packageName, tag);
    }

    /**
     * Reads a stored string.
     *
     * @param tag Tag unique to given file.
     * @return The stored string, or an empty string if the tag is invalid.
     * @deprecated Use the <i>read</i> method that takes the application context.
     */
    @Deprecated
    public static String read(String tag) {
        if (!isValidFileName(tag)) {
            Log.e(TAG, "Invalid tag, needs to be a valid filename, not reading, returning empty string");
            return "";
        }
        return readCall(tag);
    }

    /**
     * Writes a string value under the given tag for the calling application.
     *
     * @param context Android Context instance.
     * @param tag     Tag unique to given file.
     * @param value   String being written.
     * @return {@link SecureStorageStatus#SS_WRITEERROR} if the tag is invalid, otherwise the status reported by the
     * native layer.
     */
    public static SecureStorageStatus write(Context context, String tag, String value) {
        if (!isValidFileName(tag)) {
            Log.e(TAG, "Invalid tag, needs to be a valid filename");
            return SecureStorageStatus.SS_WRITEERROR;
        }
        // The native int result is mapped to a status through getEnum.
        return SecureStorageStatus.getEnum(writeApkCall(context.getApplicationInfo().packageName, tag, value));
    }

    /**
     * Writes a string value under the given tag.
     *
     * @param tag   Tag unique to given file.
     * @param value String being written.
     * @return {@link SecureStorageStatus#SS_WRITEERROR} if the tag is invalid, otherwise the status reported by the
     * native layer.
     * @deprecated Use the <i>write</i> method that takes the application context.
     */
    @Deprecated
    public static SecureStorageStatus write(String tag, String value) {
        if (!isValidFileName(tag)) {
            Log.e(TAG, "Invalid tag, needs to be a valid filename");
            return SecureStorageStatus.SS_WRITEERROR;
        }
        return SecureStorageStatus.getEnum(writeCall(tag, value));
    }

    /**
     * Deletes the entry with the given tag for the calling application.
     *
     * @param context Android Context instance.
     * @param tag     Tag for file to delete.
     * @return The status reported by the native layer.
     */
    public static SecureStorageStatus delete(Context context, String tag) {
        return SecureStorageStatus.getEnum(deleteApkCall(context.getApplicationInfo().packageName, tag));
    }

    /**
     * Deletes the entry with the given tag.
     *
     * @param tag Tag for file to delete.
     * @return The status reported by the native layer.
     * @deprecated Use the <i>delete</i> method that takes the application context.
     */
    @Deprecated
    public static SecureStorageStatus delete(String tag) {
        return SecureStorageStatus.getEnum(deleteCall(tag));
    }

    /**
     * Rejects a tag containing a dot, a slash or backslash, a control character, or any of
     * `?*<>|": characters. For example, "pin.txt" is rejected and "pin_1" is accepted. A null tag
     * throws NullPointerException.
     */
    private static boolean isValidFileName(String tag) {
        final String[] invalidNames = {".", "/", "\n", "\r", "\t", "\0", "\f", "`", "?", "*", "\\", "<", ">", "|", "\"", ":"};
        for (final String invalidName : invalidNames) {
            if (tag.contains(invalidName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The read natives are public, while write and delete are reachable only through the checked
     * wrappers above.
     */
    public static native String readApkCall(String apkName, String tag);

    public static native String readCall(String tag);

    private static native int writeApkCall(String apkName, String tag, String value);

    private static native int writeCall(String tag, String value);

    private static native int deleteApkCall(String apkName, String tag);

    private static native int deleteCall(String tag);


}
