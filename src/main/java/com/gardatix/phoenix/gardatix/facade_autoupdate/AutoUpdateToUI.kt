/*
 * Callbacks the auto-update layer uses to report firmware update status and the outcome of an
 * update to the UI.
 */
package com.gardatix.phoenix.gardatix.facade_autoupdate

interface AutoUpdateToUI {

    fun lastFirmwareUpdateStatus(updateStatusToPyng: FirmwareUpdateStatusToPyng)

    fun onUpdateSuccess()

    fun onUpdateFailure()

    fun onUpdateServerUnreachable()
}
