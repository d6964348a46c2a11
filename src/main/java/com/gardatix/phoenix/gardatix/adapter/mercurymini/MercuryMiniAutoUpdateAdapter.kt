/*
 * Connects the Mercury Mini broadcast manager to the shared touch panel update flow.
 * startFirmwareUpdate hands the base adapter a lambda that broadcasts the manifest URL, and
 * unregistering is passed to the update manager.
 */
package com.gardatix.phoenix.gardatix.adapter.mercurymini

import com.gardatix.phoenix.gardatix.adapter.common.TouchPanelAutoUpdateAdapter

class MercuryMiniAutoUpdateAdapter(
    private val mercuryMiniAutoUpdateBroadcastManager: MercuryMiniAutoUpdateBroadcastManager,
    private val mercuryMiniAutoUpdateManager: MercuryMiniAutoUpdateManager
) :
    TouchPanelAutoUpdateAdapter(mercuryMiniAutoUpdateManager) {

    override fun unRegisterCallback() {
        mercuryMiniAutoUpdateManager.unregisterCallback()
    }

    override fun startFirmwareUpdate(url: String) {
        // The base class decides when the trailing lambda runs and so when the URL broadcast is
        // sent.
        super.startFirmwareUpdate(url) {
            mercuryMiniAutoUpdateBroadcastManager.sendAutoUpdateBroadcastIntent(url)
        }
    }
}
