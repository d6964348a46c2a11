package com.gardatix.phoenix.gardatix.facade_autoupdate

/**
 * List of firmware update statuses reported by the system
 */
enum class FirmwareUpdateStatusFromSystem(val statusCode: Int) {
    /**
     * fromStatusCode matches by value, so every statusCode must stay unique.
     */
    UPDATE_COMPLETE(0),
    UPDATE_STARTED(1),
    UPDATE_NOT_NEEDED(2),
    UPDATE_INSTALLING(3),
    UPDATE_FAILED(4),
    UPDATE_INITIALIZING(5),
    UPDATE_INITIALIZED(6);

    companion object {

        /*
         * Returns null for an unknown status code.
         */
        fun fromStatusCode(statusCode: Int): FirmwareUpdateStatusFromSystem? {
            // Returns the first matching entry. For example, 4 gives UPDATE_FAILED, and 7 gives
            // null.
            FirmwareUpdateStatusFromSystem.values()
                    .filter { it.statusCode == statusCode }
                    .forEach {
                        return it
                    }
            return null
        }
    }
}
