/*
 * Callback told of an incoming SIP call; it passes no call details.
 */
package com.gardatix.phoenix.gardatix.facade_intercom

interface IncomingSipCallHandler {
    fun onIncomingCall()
}
