/*
 * Declares how the UI sends RPC strings to PYNG and connects, disconnects or reconnects it, with
 * its own endpoint and failure types.
 */
package com.gardatix.phoenix.gardatix.facade_common

import java.io.IOException

interface UIFacadeFromUIInterface {
    @Throws(PyngNotConnectedException::class, IOException::class)
    fun sendRPCtoPyng(rpcString: String)
    @Throws(PyngConnectionException::class)
    fun connect(pyngEndpoints: Array<PyngEndpoint>)
    @Throws(PyngNotConnectedException::class)
    fun disconnect()
    @Throws(PyngNotConnectedException::class)
    fun reconnect()

    /**
     * Holds only host, password and port, all mutable; the top-level PyngEndpoint adds a uuid and
     * a validity check.
     */
    class PyngEndpoint(
        var host: String,
        var password: String,
        var port: Int
    )

    open class PyngConnectionException(s: String) : Exception(s)
    class PyngNotConnectedException : PyngConnectionException("PYNG_NOT_CONNECTED")

    class PyngAlreadyConnectedException : PyngConnectionException("ALREADY_CONNECTED")

    class NoEndpointsFoundException : PyngConnectionException("NO_ENDPOINTS_FOUND")
}
