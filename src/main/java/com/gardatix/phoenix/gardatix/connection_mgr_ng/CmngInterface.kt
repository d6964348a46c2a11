package com.gardatix.phoenix.gardatix.connection_mgr_ng

/**
 * A representation of a single endpoint: a local, remote or cloud relay connection.
 */
interface CmngInterface {
    fun connect(reallowedToRunWifiDiagnostics: Boolean)

    fun disconnect()

    fun appDidEnterForeground()

    fun appWillEnterBackground()

    fun sendCrpcMessageToPyng(crpcMessage: String)

    /**
     * LOCAL, REMOTE or CLOUD; the race strategy compares it against the selected endpoint.
     */
    val connectionType: ConnectionEndpoint
}
