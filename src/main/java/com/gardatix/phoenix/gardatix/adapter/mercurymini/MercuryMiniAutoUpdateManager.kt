/*
 * The Mercury Mini version of TouchPanelAutoUpdateManager. Update results from the broadcast
 * manager go into the inherited handlePreviousFirmwareUpdateStatus. Each new instance sends the
 * disable-scheduled-update broadcast once at construction. registerDependency subscribes to
 * results, and unregisterCallback removes the receiver.
 */
package com.gardatix.phoenix.gardatix.adapter.mercurymini

import com.gardatix.phoenix.gardatix.adapter.common.TouchPanelAutoUpdateManager
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.UIToFacade
import com.gardatix.phoenix.gardatix.facade_system.SystemServicesManager

class MercuryMiniAutoUpdateManager(
    private val mercuryMiniAutoUpdateBroadcastManager: MercuryMiniAutoUpdateBroadcastManager,
    uiToFacade: UIToFacade,
    systemServicesManager: SystemServicesManager,
    commandIdGenerator: CommandIdGenerator
) : TouchPanelAutoUpdateManager(
    uiToFacade,
    systemServicesManager,
    commandIdGenerator
) {

    /**
     * Kotlin runs this after the superclass constructor, and the constructor property is already
     * assigned by then.
     */
    init {
        disableScheduledAutoUpdate()
    }

    override fun registerDependency() {
        // Each integer result, including the 0 that comes from a missing extra, goes to the base
        // class handler.
        mercuryMiniAutoUpdateBroadcastManager.registerBroadcast {
            handlePreviousFirmwareUpdateStatus(it)
        }
    }

    private fun disableScheduledAutoUpdate() {
        mercuryMiniAutoUpdateBroadcastManager.disableScheduledAutoUpdate()
    }

    fun unregisterCallback() =
        mercuryMiniAutoUpdateBroadcastManager.unregisterBroadcast()
}
