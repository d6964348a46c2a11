/*
 * Supplies the platform adapters for the phone build: auto-update, touchpanel and intercom are the
 * do-nothing mobile classes, and video is a MobileVideoStreaming wrapping a new VideoStreaming.
 * Every call builds a new object, and nothing is cached.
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

class MobileGardatixPlatformAdapterFactory : GardatixPlatformAdapterFactory {
    /**
     * The facade, services and id generator are not passed on to the returned adapter.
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
     * The notification callbacks are unused, because MobileIntercomAdapter takes no arguments.
     */
    override fun createIntercomAdapter(
        startVideoNotification: ((() -> Unit)) -> Unit,
        stopVideoNotification: () -> Unit
    ): IntercomAdapter {
        return MobileIntercomAdapter()
    }

    /**
     * The wrapper receives the VideoStreaming built here, and the factory keeps no other reference
     * to it.
     */
    override fun createVideoStreaming(): UIToVideo = MobileVideoStreaming(VideoStreaming())

}
