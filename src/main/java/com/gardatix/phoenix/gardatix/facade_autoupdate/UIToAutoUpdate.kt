package com.gardatix.phoenix.gardatix.facade_autoupdate

/**
 * Interface for receiving commands from android UI layers
 */
interface UIToAutoUpdate {
    /**
     * Starts a firmware update from the given url
     */
    fun startFirmwareUpdate(url: String)
}
