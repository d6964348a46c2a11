/*
 * Supplies the platform adapters for a build without device features: auto-update, touchpanel and
 * intercom come from the do-nothing mobile classes, and a new object is built on each call.
 */
package com.gardatix.phoenix.gardatix.adapter.mobile

import com.gardatix.phoenix.gardatix.adapter.common.AutoUpdateAdapter
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.common.IntercomAdapter
import com.gardatix.phoenix.gardatix.adapter.common.TouchpanelAdapter
import com.gardatix.phoenix.gardatix.adapter.common.VideoStreaming
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.UIToFacade
import com.gardatix.phoenix.gardatix.facade_system.SystemServicesManager
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo

/**
 * Differs from MobileGardatixPlatformAdapterFactory only in video: this returns a bare
 * VideoStreaming, not the mobile wrapper.
 */
class EmptyGardatixPlatformAdapterFactory : GardatixPlatformAdapterFactory {
    /**
     * All three arguments are ignored, because the returned adapter needs no facade, system
     * services or command ids.
     */
    override fun createAutoUpdateAdapter(
        uiToFacade: UIToFacade,
        systemServicesManager: SystemServicesManager,
        commandIdGenerator: CommandIdGenerator
    ): AutoUpdateAdapter {
        return EmptyAutoUpdateAdapter()
    }

    override fun createTouchpanelAdapter(): TouchpanelAdapter {
        return MobileTouchpanelAdapter()
    }

    /**
     * Both notification callbacks are dropped, so the returned intercom adapter never triggers
     * video start or stop notifications.
     */
    override fun createIntercomAdapter(
        startVideoNotification: ((() -> Unit)) -> Unit,
        stopVideoNotification: () -> Unit
    ): IntercomAdapter {
        return MobileIntercomAdapter()
    }

    /**
     * Each call constructs a new VideoStreaming, and none is cached or shared between calls.
     */
    override fun createVideoStreaming(): UIToVideo = VideoStreaming()

}
