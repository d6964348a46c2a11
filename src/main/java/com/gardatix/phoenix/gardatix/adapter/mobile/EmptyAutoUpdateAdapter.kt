/*
 * Stands in for auto-update on the phone build: registering a callback hands back this same object
 * as the UIToAutoUpdate channel, and the other two calls only log a Timber warning.
 */
package com.gardatix.phoenix.gardatix.adapter.mobile

import com.gardatix.phoenix.gardatix.adapter.common.AutoUpdateAdapter
import com.gardatix.phoenix.gardatix.facade_autoupdate.AutoUpdateToUI
import com.gardatix.phoenix.gardatix.facade_autoupdate.UIToAutoUpdate
import timber.log.Timber

class EmptyAutoUpdateAdapter : AutoUpdateAdapter {

    private val TAG = "AutoUpdateAdapter"

    override fun registerCallback(callbackInterface: AutoUpdateToUI): UIToAutoUpdate {
        return this
    }

    override fun unRegisterCallback() {
        Timber.w("cannot call unRegisterCallback in mobile")
    }

    override fun startFirmwareUpdate(url: String) = Timber.w("cannot call startFirmwareUpdate in phone APK")
}
