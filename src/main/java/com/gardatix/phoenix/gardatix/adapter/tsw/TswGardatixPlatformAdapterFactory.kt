/*
 * Builds the TSW platform adapters, all sharing the one signal transport given to the factory.
 * Every create call builds new manager and adapter instances; calling createTouchpanelAdapter
 * twice therefore constructs two TouchpanelManagers, each of which sends its reserve-hardkeys and
 * master-control commands again.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.common.VideoStreaming
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.UIToFacade
import com.gardatix.phoenix.gardatix.facade_system.SystemServicesManager
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo
import com.gardatix.signal_transport.SignalTransportInterface

class TswGardatixPlatformAdapterFactory(private val signalTransport: SignalTransportInterface) :
    GardatixPlatformAdapterFactory {
    /**
     * The adapter reaches the transport only through AutoUpdateManager, which also gets the
     * facade, system services and command id generator.
     */
    override fun createAutoUpdateAdapter(
        uiToFacade: UIToFacade,
        systemServicesManager: SystemServicesManager,
        commandIdGenerator: CommandIdGenerator
    ): TswAutoUpdateAdapter {
        return TswAutoUpdateAdapter(
            AutoUpdateManager(
                signalTransport,
                uiToFacade,
                systemServicesManager,
                commandIdGenerator
            )
        )
    }

    override fun createTouchpanelAdapter(): TswTouchpanelAdapter =
        TswTouchpanelAdapter(TouchpanelManager(signalTransport))

    /**
     * Both notification callbacks are passed through unchanged; startVideoNotification receives a
     * callback of its own.
     */
    override fun createIntercomAdapter(
        startVideoNotification: (() -> Unit) -> Unit,
        stopVideoNotification: () -> Unit
    ): TswIntercomAdapter = TswIntercomAdapter(IntercomManager(signalTransport),startVideoNotification,stopVideoNotification)

    /**
     * Each call wraps a fresh VideoStreaming together with the shared transport.
     */
    override fun createVideoStreaming(): UIToVideo = TswVideoStreaming(VideoStreaming(),signalTransport)

}
