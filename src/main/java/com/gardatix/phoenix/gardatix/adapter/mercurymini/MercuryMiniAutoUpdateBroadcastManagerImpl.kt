/*
 * Drives an external update service through Android broadcasts. registerBroadcast stores the
 * callback and registers the receiver for the result action, and the receiver passes the integer
 * result extra to that callback. sendAutoUpdateBroadcastIntent broadcasts the manifest URL,
 * pauses, then asks for a firmware check. disableScheduledAutoUpdate sends fwEnable set to false.
 * registerBroadcast must come before any result is handled, because reading callbackForBroadcast
 * before it is set throws UninitializedPropertyAccessException. unregisterBroadcast on a receiver
 * that is not registered makes Android throw IllegalArgumentException.
 */
package com.gardatix.phoenix.gardatix.adapter.mercurymini

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import timber.log.Timber

const val ENABLE_DISABLE_AUTO_UPDATE_ACTION =
    "com.gardatix.xioconnectedpartner.UpdateService.AUTOUPDATE_ENABLE"
const val ENABLE_DISABLE_AUTO_UPDATE_ACTION_EXTRA = "fwEnable"
const val START_FIRMWARE_UPGRADE =
    "com.gardatix.xioconnectedpartner.UpdateService.CHECK_FW_UPDATES"
const val AUTO_UPDATE_ACTION_RESPONSE =
    "com.gardatix.xioconnectedpartner.UpdateService.GARDATIX_HOME_FW_RESULT"
const val AUTO_UPDATE_ACTION_RESPONSE_EXTRA = "result"
const val AUTO_UPDATE_ACTION =
    "com.gardatix.xioconnectedpartner.UpdateService.SET_AUTOUPDATEURL"
const val AUTO_UPDATE_ACTION_EXTRA = "manifestUrl"

class MercuryMiniAutoUpdateBroadcastManagerImpl(private val context: Context) :
    MercuryMiniAutoUpdateBroadcastManager {
    lateinit var callbackForBroadcast: (Int) -> Unit
    private val mercuryMiniAutoUpdateBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // When either the intent or its extras is null, the log shows "Empty Response"
            // instead.
            Timber.i(" MercuryMiniAutoUpdate response ${intent?.extras ?: "Empty Response"}")
            // Bundle.getInt returns 0 when the key is missing, so any non-null extras bundle
            // without "result" still calls the callback with 0.
            intent?.extras?.getInt(AUTO_UPDATE_ACTION_RESPONSE_EXTRA)?.let {
                callbackForBroadcast.invoke(it)
            }
        }
    }

    override fun registerBroadcast(callbackAction: (Int) -> Unit) {
        callbackForBroadcast = callbackAction
        // The filter matches only the result action, so the service's other actions never reach
        // this receiver.
        val filter = IntentFilter(AUTO_UPDATE_ACTION_RESPONSE)
        context.registerReceiver(mercuryMiniAutoUpdateBroadcastReceiver, filter)
    }

    override fun unregisterBroadcast() {
        context.unregisterReceiver(mercuryMiniAutoUpdateBroadcastReceiver)
    }

    override fun sendAutoUpdateBroadcastIntent(manifestUrl: String) {
        val intent = Intent(AUTO_UPDATE_ACTION)
        intent.putExtra(AUTO_UPDATE_ACTION_EXTRA, manifestUrl)
        context.sendBroadcast(intent)
        // Blocks the calling thread for 500 ms, so the manifest URL broadcast is sent before the
        // firmware check request.
        Thread.sleep(500)
        context.sendBroadcast(Intent(START_FIRMWARE_UPGRADE))
    }

    override fun disableScheduledAutoUpdate() {
        val intent = Intent(ENABLE_DISABLE_AUTO_UPDATE_ACTION)
        // false means disable; this manager has no path that sends true.
        intent.putExtra(ENABLE_DISABLE_AUTO_UPDATE_ACTION_EXTRA, false)
        context.sendBroadcast(intent)
    }
}
