/*
 * Declares a factory for the platform adapters: auto-update, intercom, touch panel and video
 * streaming. Only the auto-update adapter needs the facade, system services and command id
 * generator; the intercom adapter takes the two video notification functions.
 */
package com.gardatix.phoenix.gardatix.adapter.common

import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.UIToFacade
import com.gardatix.phoenix.gardatix.facade_system.SystemServicesManager
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo

interface GardatixPlatformAdapterFactory {

    fun createAutoUpdateAdapter(uiToFacade: UIToFacade, systemServicesManager: SystemServicesManager, commandIdGenerator: CommandIdGenerator): AutoUpdateAdapter

    fun createIntercomAdapter(startVideoNotification: (() -> Unit) -> Unit, stopVideoNotification: () -> Unit): IntercomAdapter

    fun createTouchpanelAdapter(): TouchpanelAdapter

    fun createVideoStreaming(): UIToVideo
}
