/*
 * Builds the platform adapters for this panel type, each one tied to the single signal transport
 * given to the constructor. The touch panel adapter wraps a new TsrManager on each call. Auto
 * update reuses the Tsw adapter and manager, passing in the caller's UI facade, system services
 * manager and command id generator. Intercom and video streaming both return new TsrEmptyAdapter
 * instances.
 */
package com.gardatix.phoenix.gardatix.adapter.tsr

import com.gardatix.phoenix.gardatix.adapter.common.AutoUpdateAdapter
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.common.IntercomAdapter
import com.gardatix.phoenix.gardatix.adapter.tsw.AutoUpdateManager
import com.gardatix.phoenix.gardatix.adapter.tsw.TswAutoUpdateAdapter
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.UIToFacade
import com.gardatix.phoenix.gardatix.facade_system.SystemServicesManager
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo
import com.gardatix.signal_transport.SignalTransportInterface

class TsrGardatixPlatformAdapterFactory(private val signalTransport: SignalTransportInterface) :
        GardatixPlatformAdapterFactory {

    /**
     * Each call builds a fresh AutoUpdateManager around the shared transport.
     */
    override fun createAutoUpdateAdapter(
            uiToFacade: UIToFacade,
            systemServicesManager: SystemServicesManager,
            commandIdGenerator: CommandIdGenerator
    ): AutoUpdateAdapter =
        TswAutoUpdateAdapter(AutoUpdateManager(signalTransport, uiToFacade, systemServicesManager, commandIdGenerator))

    /**
     * Each call builds its own TsrManager on the same transport, so separate adapters do not share
     * one manager object.
     */
    override fun createTouchpanelAdapter(): TsrAdapter = TsrAdapter(TsrManager(signalTransport))

    /**
     * Neither notification callback is passed on to the returned adapter.
     */
    override fun createIntercomAdapter(
            startVideoNotification: (() -> Unit) -> Unit,
            stopVideoNotification: () -> Unit
    ): IntercomAdapter {
        return TsrEmptyAdapter()
    }

    /**
     * Returns a new instance on each call, separate from the one given out by
     * createIntercomAdapter.
     */
    override fun createVideoStreaming(): UIToVideo = TsrEmptyAdapter()

}
