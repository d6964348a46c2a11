/*
 * Base auto-update adapter that passes its UI callback to the shared manager and checks that an
 * update server answers before an update runs. A subclass supplies the rest of the adapter and
 * calls startFirmwareUpdate with the action to run on success. On failure, both the UI and the
 * manager's status report are told.
 */
package com.gardatix.phoenix.gardatix.adapter.common

import com.gardatix.phoenix.gardatix.facade_autoupdate.AutoUpdateToUI
import com.gardatix.phoenix.gardatix.facade_autoupdate.FirmwareUpdateStatusToPyng
import com.gardatix.phoenix.gardatix.facade_autoupdate.UIToAutoUpdate

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import timber.log.Timber

abstract class TouchPanelAutoUpdateAdapter (private val touchPanelAutoUpdateManager: TouchPanelAutoUpdateManager): AutoUpdateAdapter {
    /**
     * registerCallback must run before startFirmwareUpdate reaches a failure branch, or reading
     * toUI throws UninitializedPropertyAccessException.
     */
    private lateinit var toUI: AutoUpdateToUI

    override fun registerCallback(callbackInterface: AutoUpdateToUI): UIToAutoUpdate {
        toUI = callbackInterface
        touchPanelAutoUpdateManager.registerCallback(callbackInterface)
        return this
    }

    fun startFirmwareUpdate(url: String, serverReachableAction: () -> Unit) {
        Timber.i("startFirmwareUpdate(urlString=$url)")
        // A malformed url throws MalformedURLException, an IOException, so it ends in the same
        // catch as a connection failure.
        try {
            val otaURL = URL(url)
            val connection = otaURL.openConnection() as HttpURLConnection
            // disconnect runs whether or not reading the code throws.
            val responseCode = try { connection.getResponseCode() } finally { connection.disconnect() }
            // Only exactly 200 counts as reachable; any other code, such as 204 or 404, is
            // reported as FAILED.
            if (responseCode == 200) {
                serverReachableAction()
            } else {
                Timber.i("Firmware Update URL '$url' is not reachable")
                toUI.onUpdateServerUnreachable()
                touchPanelAutoUpdateManager.sendClientUpdateStatusReport(FirmwareUpdateStatusToPyng.FAILED)
            }

        } catch (e: IOException) {
            Timber.e("'Exception in startFirmwareUpdate(urlString=$url): $e.toString()")
            toUI.onUpdateServerUnreachable()
            touchPanelAutoUpdateManager.sendClientUpdateStatusReport(FirmwareUpdateStatusToPyng.FAILED)
        }
    }

}
