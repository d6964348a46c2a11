/*
 * Declares an intercom adapter extending the UI-to-intercom interface with registration of a UI
 * callback and an incoming SIP call handler.
 */
package com.gardatix.phoenix.gardatix.adapter.common

import com.gardatix.phoenix.gardatix.facade_intercom.IncomingSipCallHandler
import com.gardatix.phoenix.gardatix.facade_intercom.IntercomToUI
import com.gardatix.phoenix.gardatix.facade_intercom.UIToIntercom

interface IntercomAdapter : UIToIntercom {
    fun registerCallback(callbackInterface: IntercomToUI): Boolean
    fun registerIncomingCall(callbackInterface: IncomingSipCallHandler): Unit
}
