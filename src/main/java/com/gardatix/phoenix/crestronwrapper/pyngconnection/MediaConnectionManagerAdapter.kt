/*
 * Forwards connect and disconnect to a controller for a media connection, which only uses the
 * request's local host; reconnect, lifecycle and cloud-relay calls are accepted and do nothing.
 */
package com.gardatix.phoenix.crestronwrapper.pyngconnection

import com.gardatix.phoenix.gardatix.connection_mgr_ng.ConnectionEndpoint
import com.gardatix.phoenix.gardatix.connection_mgr_ng.PyngConnectionController
import com.gardatix.phoenix.gardatix.facade_common.PyngEndpoint
import com.gardatix.phoenix.crestronwrapper.model.DeviceType

private const val EMPTY = ""

class MediaConnectionManagerAdapter(
    private val mediaConnectionCoordinator: PyngConnectionController,
    deviceType: DeviceType) : ConnectionManagerAdapter(deviceType) {

    override fun connect(request: PyngConnectionRequest) {
        // A missing local host is passed as null. Otherwise the endpoint has no password, falls
        // back to CRPC_PORT when the host has no port, and takes its connection type from
        // connectingToMedia.
        mediaConnectionCoordinator.connect(request.localHost?.let { host ->
            PyngEndpoint(host.host, host.port ?: CRPC_PORT, EMPTY, EMPTY, EMPTY, ConnectionEndpoint.LOCAL)
        }, null, null, false, getConnectionType(request.connectingToMedia)
        )
    }

    override fun disconnect() {
        mediaConnectionCoordinator.disconnect()
    }

    override fun appDidEnterForeground() {
        //no-op
    }

    override fun appWillEnterBackground() {
        //no-op
    }

    override fun disconnectCloudRelay() {
        //no-op
    }

    override fun reconnect(delay: Double) {
        //no-op
    }
}
