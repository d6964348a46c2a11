package com.gardatix.securestorage;

/**
 * Result codes of the native secure-storage calls.
 */
public enum SecureStorageStatus {
    SS_SUCCESS(0),
    SS_WRITEERROR(-1),
    SS_ERROR(-2);

    private final int value;

    SecureStorageStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a native result code to its constant; a code without one counts as SS_ERROR.
     */
    public static SecureStorageStatus getEnum(int value) {
        for (SecureStorageStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return SS_ERROR;
    }
}
