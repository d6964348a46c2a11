/*
 * Events a transport connection reports upward: connected, inbound bytes (whose handling may block
 * and throw) and errors.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng

import java.nio.ByteBuffer
import java.util.concurrent.ExecutionException

interface ConnectionManagerCallbackInterface {
    fun onConnect()

    @Throws(InterruptedException::class, ExecutionException::class)
    fun onRead(buf: ByteBuffer, bytesRead: Int)

    fun onError(errorMessage: String)
}
