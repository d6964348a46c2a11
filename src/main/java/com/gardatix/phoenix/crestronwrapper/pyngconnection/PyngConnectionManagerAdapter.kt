/*
 * Builds local, remote and cloud endpoints from a request and forwards them, with the connection
 * type, to a controller; every other call is passed straight through to the same controller.
 */
package com.gardatix.phoenix.crestronwrapper.pyngconnection

import com.gardatix.phoenix.gardatix.connection_mgr_ng.ConnectionEndpoint
import com.gardatix.phoenix.gardatix.connection_mgr_ng.PyngConnectionController
import com.gardatix.phoenix.gardatix.facade_common.PyngEndpoint
import com.gardatix.phoenix.crestronwrapper.model.DeviceType

class PyngConnectionManagerAdapter(private val pyngConnectionCoordinator: PyngConnectionController, deviceType: DeviceType) : ConnectionManagerAdapter(deviceType) {

    override fun connect(request: PyngConnectionRequest) {
        // Each host absent from the request becomes null. Local and remote hosts without a port
        // use CRPC_PORT and cloud hosts use CLOUD_PORT, so a cloud host with no port reaches 5002.
        // A cloud host must carry a serialNumber, because the non-null assertion throws otherwise.
        pyngConnectionCoordinator.connect(
                request.localHost?.let { PyngEndpoint(it.host, it.port ?: CRPC_PORT, "", it.password, "", ConnectionEndpoint.LOCAL) },
                request.remoteHost?.let { PyngEndpoint(it.host, it.port ?: CRPC_PORT, "", it.password, "", ConnectionEndpoint.REMOTE) },
                request.cloudHost?.let { PyngEndpoint(it.host, it.port ?: CLOUD_PORT, "", it.password, it.serialNumber!!,  ConnectionEndpoint.CLOUD) },
                true, getConnectionType(request.connectingToMedia)
        )
    }

    override fun disconnect() {
        pyngConnectionCoordinator.disconnect()
    }

    override fun reconnect(delay: Double) {
        pyngConnectionCoordinator.reconnect(delay)
    }

    override fun appWillEnterBackground() {
        pyngConnectionCoordinator.appWillEnterBackground()
    }

    override fun appDidEnterForeground() {
        pyngConnectionCoordinator.appDidEnterForeground()
    }

    override fun disconnectCloudRelay() {
        pyngConnectionCoordinator.disconnectCloudRelay()
    }
}
