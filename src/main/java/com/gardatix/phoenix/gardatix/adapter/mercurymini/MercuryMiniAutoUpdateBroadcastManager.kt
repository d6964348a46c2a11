/*
 * Declares the broadcast operations Mercury Mini firmware updates need: result subscription,
 * manifest sending and turning off scheduled updates.
 */
package com.gardatix.phoenix.gardatix.adapter.mercurymini

interface MercuryMiniAutoUpdateBroadcastManager {

    fun registerBroadcast(callbackAction: (Int) -> Unit)
    fun unregisterBroadcast()
    fun sendAutoUpdateBroadcastIntent(manifestUrl: String)
    fun disableScheduledAutoUpdate()
}
