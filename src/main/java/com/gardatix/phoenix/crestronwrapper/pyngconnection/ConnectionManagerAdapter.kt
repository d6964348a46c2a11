/*
 * Maps the device type given at construction to the ConnectionType a controller connection needs.
 * Subclasses supply the connect, disconnect, reconnect, lifecycle and cloud-relay operations, and
 * callers reach them through this common type.
 */
package com.gardatix.phoenix.crestronwrapper.pyngconnection

import com.gardatix.phoenix.gardatix.connection_mgr_ng.ConnectionType
import com.gardatix.phoenix.crestronwrapper.model.DeviceType

abstract class ConnectionManagerAdapter(private val deviceType: DeviceType) {

    abstract fun connect(request: PyngConnectionRequest)
    abstract fun disconnect()
    abstract fun reconnect(delay: Double)
    abstract fun appWillEnterBackground()
    abstract fun appDidEnterForeground()
    abstract fun disconnectCloudRelay()

    /**
     * Picks by target first, then by device type. For example, TSR gives AuroraToMedia for media
     * and AuroraToPyng otherwise, while X70 gives PhoenixToMedia or PhoenixTouchpanelToPyng.
     */
    protected fun getConnectionType(connectingToMedia: Boolean): ConnectionType {
        return if (connectingToMedia) {
            when(deviceType) {
                DeviceType.TSR -> ConnectionType.AuroraToMedia
                DeviceType.MOBILE, DeviceType.MERCURY_MINI, DeviceType.X60, DeviceType.X70, DeviceType.UNKNOWN_TSW -> ConnectionType.PhoenixToMedia
            }
        } else {
            when(deviceType){
                DeviceType.TSR -> ConnectionType.AuroraToPyng
                DeviceType.MOBILE, DeviceType.MERCURY_MINI -> ConnectionType.PhoenixMobileToPyng
                DeviceType.X60, DeviceType.X70, DeviceType.UNKNOWN_TSW -> ConnectionType.PhoenixTouchpanelToPyng
            }
        }
    }

}
