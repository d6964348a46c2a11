/*
 * Connection operations shared by facades: reconnecting, disconnecting, and sending RPC strings to
 * the Pyng.
 */
package com.gardatix.phoenix.gardatix.facade_common

interface FacadeConnection {
    fun reconnect(timeInBackground: Double)
    fun disconnect()
    fun sendRPCToPyng(jString: String)
    fun sendRPCToPyngDirect(jString: String)
}
