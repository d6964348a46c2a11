/*
 * Declares an auto-update adapter that also acts as the UI-to-auto-update interface and can attach
 * and detach a UI callback.
 */
package com.gardatix.phoenix.gardatix.adapter.common

import com.gardatix.phoenix.gardatix.facade_autoupdate.AutoUpdateToUI
import com.gardatix.phoenix.gardatix.facade_autoupdate.UIToAutoUpdate

interface AutoUpdateAdapter: UIToAutoUpdate {
    fun registerCallback(callbackInterface: AutoUpdateToUI): UIToAutoUpdate
    fun unRegisterCallback(): Unit
}
