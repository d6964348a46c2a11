/*
 * Callback contract reporting a relay request as a string result or error code.
 */
package com.gardatix.crestronremoteframework.relayservice

interface RelayServiceCallback {
    fun onSuccess(res: String)

    fun onFailure(error: RelayErrorCode)
}
