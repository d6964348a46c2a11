/*
 * Builds the Mercury Mini adapters for the platform factory. The auto update adapter and its new
 * manager get the same broadcast manager instance, so URL sending and result receiving go through
 * one object and one receiver. Touch panel properties come from the injected Nvram. Intercom and
 * video reuse the mobile implementations, and video wraps the placeholder VideoStreaming.
 */
package com.gardatix.phoenix.gardatix.adapter.mercurymini

import com.gardatix.phoenix.gardatix.adapter.common.AutoUpdateAdapter
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.common.IntercomAdapter
import com.gardatix.phoenix.gardatix.adapter.common.TouchpanelAdapter
import com.gardatix.phoenix.gardatix.adapter.common.VideoStreaming
import com.gardatix.phoenix.gardatix.adapter.mobile.MobileIntercomAdapter
import com.gardatix.phoenix.gardatix.adapter.mobile.MobileVideoStreaming
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.UIToFacade
import com.gardatix.phoenix.gardatix.facade_system.SystemServicesManager
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo
import com.gardatix.phoenix.mercuryminigstreamlib.util.Nvram

class MercuryMiniGardatixPlatformAdapterFactory(
    private val mercuryMiniAutoUpdateBroadcastManager: MercuryMiniAutoUpdateBroadcastManager,
    private val nvram: Nvram
) : GardatixPlatformAdapterFactory {
    /**
     * Every call builds a new MercuryMiniAutoUpdateManager, and its init sends the disable
     * broadcast again.
     */
    override fun createAutoUpdateAdapter(
        uiToFacade: UIToFacade,
        systemServicesManager: SystemServicesManager,
        commandIdGenerator: CommandIdGenerator
    ): AutoUpdateAdapter =
        MercuryMiniAutoUpdateAdapter(
            mercuryMiniAutoUpdateBroadcastManager,
            MercuryMiniAutoUpdateManager(
                mercuryMiniAutoUpdateBroadcastManager,
                uiToFacade,
                systemServicesManager,
                commandIdGenerator
            )
        )

    override fun createTouchpanelAdapter(): TouchpanelAdapter =
        MercuryMiniTouchPanelAdapter(nvram)

    /**
     * Neither notification callback is passed on, because MobileIntercomAdapter is built without
     * arguments.
     */
    override fun createIntercomAdapter(
        startVideoNotification: ((() -> Unit) -> Unit),
        stopVideoNotification: () -> Unit
    ): IntercomAdapter = MobileIntercomAdapter()

    override fun createVideoStreaming(): UIToVideo = MobileVideoStreaming(VideoStreaming())
}
