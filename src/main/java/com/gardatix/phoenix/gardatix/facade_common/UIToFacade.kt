/*
 * Lets the UI report app lifecycle changes and start a connection from up to three nullable
 * endpoints, a TLS flag and a connection type.
 */
package com.gardatix.phoenix.gardatix.facade_common

import com.gardatix.phoenix.gardatix.connection_mgr_ng.ConnectionType

/**
 * Interface describing access from UI into Facade.
 */
interface UIToFacade : FacadeConnection {
    fun appWillEnterBackground()
    fun appDidEnterForeground()
    fun connect(
        localEndpoint: PyngEndpoint?,
        remoteEndpoint: PyngEndpoint?,
        cloudEndpoint: PyngEndpoint?,
        useTls: Boolean,
        connectionType: ConnectionType
    )

    fun disconnectCloudRelay()

    fun hasAvailableEndpoint(): Boolean
}
