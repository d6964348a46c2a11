/*
 * Turns firmware update status codes from the system into statuses for the UI, the system services
 * and the facade, and remembers the last one. handlePreviousFirmwareUpdateStatus checks and maps a
 * raw code, stores it, then notifies each party. registerCallback replays the stored status to a
 * callback that registers later. The callback, the last status and the handling all run under this
 * instance's lock.
 */
package com.gardatix.phoenix.gardatix.adapter.common

import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.crpc.CrpcClientUpdateStatusReport
import com.gardatix.phoenix.gardatix.facade_autoupdate.AutoUpdateToUI
import com.gardatix.phoenix.gardatix.facade_autoupdate.FirmwareUpdateStatusFromSystem
import com.gardatix.phoenix.gardatix.facade_autoupdate.FirmwareUpdateStatusToPyng
import com.gardatix.phoenix.gardatix.facade_common.UIToFacade
import com.gardatix.phoenix.gardatix.facade_system.SystemServicesManager

import timber.log.Timber

abstract class TouchPanelAutoUpdateManager(private val uiToFacade: UIToFacade,
                                           private val systemServicesManager: SystemServicesManager,
                                           private val commandIdGenerator: CommandIdGenerator) {

    /**
     * Null until registerCallback runs; statuses sent to the UI before then are dropped.
     */
    private var mToUI: AutoUpdateToUI? = null
    /**
     * Set only after a code passes every check in handlePreviousFirmwareUpdateStatus.
     */
    private var mLastFirmwareUpdateStatus: FirmwareUpdateStatusToPyng? = null

    /**
     * The replay comes before registerDependency, so the new callback sees the stored status
     * before any dependency events arrive.
     */
    @Synchronized fun registerCallback(callbackInterface: AutoUpdateToUI) {
        mToUI = callbackInterface
        mLastFirmwareUpdateStatus?.let { sendLastFirmwareUpdateStatusToUI(it) }
        registerDependency()
    }

    /**
     * Override if you depend on events of another manager
     */
    protected open fun registerDependency() {}

    /**
     * Not synchronized. When the facade has no available endpoint, the report is skipped with no
     * log, and this method keeps nothing to send later. Otherwise it builds a command with an id
     * from commandIdGenerator and sends its string form.
     */
    fun sendClientUpdateStatusReport(firmwareUpdateStatusToPyng: FirmwareUpdateStatusToPyng) {
        if(uiToFacade.hasAvailableEndpoint()) {
            Timber.i("sendCrpcClientUpdateStatusReport(statusCode=" + firmwareUpdateStatusToPyng.statusCode + ")")
            val crpcClientUpdateStatusReport =
                CrpcClientUpdateStatusReport(firmwareUpdateStatusToPyng.statusCode, commandIdGenerator)
            uiToFacade.sendRPCToPyng(crpcClientUpdateStatusReport.toString())
        }
    }

    @Synchronized fun sendLastFirmwareUpdateStatusToUI(updateStatus: FirmwareUpdateStatusToPyng) {
        mToUI?.lastFirmwareUpdateStatus(updateStatus)
    }

    /**
     * Returns early, leaving the stored status unchanged, in three cases: the code is unknown, the
     * mapping calls it not meaningful, or it has no outgoing counterpart.
     */
    @Synchronized fun handlePreviousFirmwareUpdateStatus(signalValue: Int) {
        Timber.v("Handling previous firmware update status signal: $signalValue")
        val firmwareUpdateStatusFromSystem = FirmwareUpdateStatusFromSystem.fromStatusCode(signalValue)
        Timber.v("firmwareUpdateStatusFromSystem = $firmwareUpdateStatusFromSystem")
        if (firmwareUpdateStatusFromSystem == null) {
            Timber.e("Status code value from firmware '$signalValue' is not recognized in firmwareUpdateStatusFromSystem enum!")
            return
        }
        val isStatusCodeMeaningful = FirmwareUpdateStatusToPyng.isMeaningfulUpdateStatusFromSystem(firmwareUpdateStatusFromSystem)
        if (!isStatusCodeMeaningful) {
            Timber.i("Status code from firmware '$signalValue' is not meaningful to app or to Pyng, so we're ignoring it")
            return
        }
        val firmwareUpdateStatusToPyng = FirmwareUpdateStatusToPyng.fromFirmwareUpdateStatusFromSystem(firmwareUpdateStatusFromSystem)
        Timber.v("FirmwareUpdateStatusToPyng = $firmwareUpdateStatusToPyng")
        if (firmwareUpdateStatusToPyng == null) {
            Timber.e("firmwareUpdateStatusFromSystem value '$firmwareUpdateStatusFromSystem' is not recognized in FirmwareUpdateStatusToPyng enum!")
            return
        }
        // Stored first, so a callback that registers after this call gets this value replayed.
        mLastFirmwareUpdateStatus = firmwareUpdateStatusToPyng
        sendLastFirmwareUpdateStatusToUI(firmwareUpdateStatusToPyng)
        systemServicesManager.setLastFirmwareUpdateStatus(firmwareUpdateStatusToPyng)
        // This send runs while the lock is held, so registerCallback waits until it returns.
        sendClientUpdateStatusReport(firmwareUpdateStatusToPyng)
    }
}
