/*
 * Runs the TSW firmware update through signals: startFirmwareUpdate hands the base class a block
 * that writes the server URL signal and then pulses START_FIRMWARE_UPDATE, and unRegisterCallback
 * only logs.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

import com.gardatix.phoenix.gardatix.adapter.common.TouchPanelAutoUpdateAdapter

import timber.log.Timber

/**
 * TSW fw update implementation
 */
class TswAutoUpdateAdapter(private val autoUpdateManager: AutoUpdateManager) :
    TouchPanelAutoUpdateAdapter(autoUpdateManager) {

    override fun unRegisterCallback() {
        Timber.d("Nothing to unregister in tsw for auto-update")
    }

    override fun startFirmwareUpdate(url: String) {
        super.startFirmwareUpdate(url) {
            // The URL is written before the start pulse, so it precedes the pulse on the
            // transport.
            autoUpdateManager.signalTransport.sendSignal(
                "AUTO_FIRMWARE_UPDATE_SERVER_URL",
                url
            )
            autoUpdateManager.signalTransport.pulseSignal("START_FIRMWARE_UPDATE")
        }
    }
}
