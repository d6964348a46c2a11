/*
 * Adds connecting to an endpoint list, app background and foreground hooks, and cloud relay
 * disconnection to the facade connection.
 */
package com.gardatix.phoenix.gardatix.facade_common

interface ConnectionStrategyInterface : FacadeConnection {
    fun connect(endpointArray: List<PyngEndpoint>)
    fun appWillEnterBackground()
    fun appDidEnterForeground()
    fun disconnectCloudRelay()
}
