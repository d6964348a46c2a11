package com.gardatix.cresstoreredis;

/**
 * Result codes of the native CresStore client calls.
 */
public enum CresStoreResult {
    CRESSTORE_SUCCESS(0),
    CRESSTORE_FAILURE(-1),
    CRESSTORE_FAILURE_NULL_OBJECT(-2);

    private final int value;

    CresStoreResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a native result code to its constant; a code without one counts as CRESSTORE_FAILURE.
     */
    public static CresStoreResult getEnum(int value) {
        for (CresStoreResult result : values()) {
            if (result.value == value) {
                return result;
            }
        }
        return CRESSTORE_FAILURE;
    }
}
