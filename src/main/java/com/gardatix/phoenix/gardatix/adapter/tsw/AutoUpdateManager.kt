/*
 * Connects the signal transport to the inherited touch-panel auto-update logic. On construction it
 * subscribes to three firmware signals and sends false on AUTO_UPDATE_ENABLED. After that, the
 * only signal it acts on is PREVIOUS_FIRMWARE_UPDATE_STATUS arriving as an integer, which is
 * passed to the inherited handlePreviousFirmwareUpdateStatus. Cresstore and other integer changes
 * are only logged, and every other listener callback is empty.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

import com.gardatix.phoenix.gardatix.adapter.common.TouchPanelAutoUpdateManager
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.UIToFacade
import com.gardatix.phoenix.gardatix.facade_system.SystemServicesManager
import com.gardatix.signal_transport.SignalListenerInterface
import com.gardatix.signal_transport.SignalTransportInterface

import timber.log.Timber

class AutoUpdateManager(
        val signalTransport: SignalTransportInterface,
        private val uiToFacade: UIToFacade,
        private val systemServicesManager: SystemServicesManager,
        private val commandIdGenerator: CommandIdGenerator
) : SignalListenerInterface, TouchPanelAutoUpdateManager(uiToFacade, systemServicesManager, commandIdGenerator) {

    init {
        Timber.d("SignalTransport Version: %s", signalTransport.signalTransportVersion)
        // Of these three names, only PREVIOUS_FIRMWARE_UPDATE_STATUS has real handling, and only
        // when it arrives as an integer; the other two reach only empty or logging callbacks.
        signalTransport.registerSignalListener(listOf("PREVIOUS_FIRMWARE_UPDATE_STATUS", "AUTO_FIRMWARE_UPDATE_SERVER_URL", "START_FIRMWARE_UPDATE"), this)
        // This is sent on every construction, so each new instance turns the scheduled auto-update
        // flag off whatever its earlier value was.
        disableScheduledAutoUpdate()
    }

    private fun disableScheduledAutoUpdate() {
        signalTransport.sendSignal("AUTO_UPDATE_ENABLED", false)
    }

    override fun handleDeviceInterfaceError(name: String?, error: String?) {}

    override fun handleTransportCacheState(name: String?, cached: Boolean) {}

    override fun handleBooleanSignalChange(signalName: String, signalValue: Boolean) {}

    override fun handleCresstoreSignalChange(signalName: String?, signalValue: String?) {
        Timber.d("handleCresstoreSignalChange $signalName, $signalValue")
    }

    override fun handleHardkeySignalChange(signalName: String, signalValue: Int) {}

    override fun handleStringSignalChange(signalName: String, signalValue: String) {}

    override fun handleBooleanContainerSignalChange(name: String?, index: Int, value: Boolean) {}

    override fun handleIntegerSignalChange(signalName: String?, signalValue: Int) {
        Timber.d("handleIntegerSignalChange $signalName, $signalValue")

        // Any other integer signal name, including null, falls to the else branch and is only
        // logged as an error.
        when (signalName) {
            "PREVIOUS_FIRMWARE_UPDATE_STATUS" -> handlePreviousFirmwareUpdateStatus(signalValue)
            else -> Timber.e("Unrecognized signal")
        }
    }

    override fun handleIntegerContainerSignalChange(name: String?, index: Int, value: Int) {}

    override fun handleStringContainerSignalChange(name: String?, index: Int, value: String?) {}
}
