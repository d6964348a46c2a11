/*
 * Defines the firmware update statuses sent to the Pyng, each with a numeric code and a text
 * label, and translates statuses reported by the system into them. A system status can be checked
 * first with isMeaningfulUpdateStatusFromSystem. The two initializing statuses fail that check and
 * also have no mapping in the translation.
 */
package com.gardatix.phoenix.gardatix.facade_autoupdate

import timber.log.Timber

/**
 *  List of firmware update statuses sent to the Pyng
 */
enum class FirmwareUpdateStatusToPyng(val statusCode: Int, val statusLabel: String) {
    UNINITIALIZED(0, "Uninitialized"),
    UNAVAILABLE(1, "Unavailable"),
    SUCCEEDED(2, "Succeeded"),
    FAILED(3, "Failed"),
    IN_PROGRESS(4, "InProgress"),
    CLOUD_CONNECTION_FAILED(5, "CloudConnectionFailed");

    companion object {
        /**
         * Returns null and logs a warning when a status has no mapping. For example,
         * UPDATE_STARTED and UPDATE_INSTALLING both give IN_PROGRESS, while UPDATE_INITIALIZED
         * gives null.
         */
        fun fromFirmwareUpdateStatusFromSystem(status: FirmwareUpdateStatusFromSystem): FirmwareUpdateStatusToPyng? {
            val result: FirmwareUpdateStatusToPyng? = when (status) {
                FirmwareUpdateStatusFromSystem.UPDATE_COMPLETE -> SUCCEEDED
                FirmwareUpdateStatusFromSystem.UPDATE_STARTED, FirmwareUpdateStatusFromSystem.UPDATE_INSTALLING -> IN_PROGRESS
                FirmwareUpdateStatusFromSystem.UPDATE_FAILED -> FAILED
                FirmwareUpdateStatusFromSystem.UPDATE_NOT_NEEDED -> UNAVAILABLE
                else -> null
            }
            if (result == null) {
                val warning = "Firmware update status code is not expected: " + status
                Timber.w(warning)
            }
            return result
        }

        /**
         * False only for UPDATE_INITIALIZING and UPDATE_INITIALIZED. All five other system
         * statuses count as meaningful.
         */
        fun isMeaningfulUpdateStatusFromSystem(status: FirmwareUpdateStatusFromSystem): Boolean {
            return !(status == FirmwareUpdateStatusFromSystem.UPDATE_INITIALIZING || status == FirmwareUpdateStatusFromSystem.UPDATE_INITIALIZED)
        }
    }
}
