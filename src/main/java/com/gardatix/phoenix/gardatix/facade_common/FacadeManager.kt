/*
 * Builds and wires the device-facing adapters and connection controllers during construction. The
 * UI reaches each one through a register method that stores the UI callback and returns that same
 * object as its command interface. Two PyngConnectionController instances are created, one from
 * the device info and one from the media device info, and both share one command id generator and
 * the touchpanel adapter. The intercom adapter is given callbacks that suspend all video streams
 * when an intercom starts and resume them when it stops, so this class links intercom and video.
 */
package com.gardatix.phoenix.gardatix.facade_common

import android.app.Application

import com.gardatix.phoenix.gardatix.adapter.common.AutoUpdateAdapter
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.common.IntercomAdapter
import com.gardatix.phoenix.gardatix.adapter.common.TouchpanelAdapter
import com.gardatix.phoenix.gardatix.connection_mgr_ng.PyngConnectionController
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.crpc.CommandIdGeneratorImpl
import com.gardatix.phoenix.gardatix.facade_autoupdate.AutoUpdateToUI
import com.gardatix.phoenix.gardatix.facade_autoupdate.UIToAutoUpdate
import com.gardatix.phoenix.gardatix.facade_intercom.IncomingSipCallHandler
import com.gardatix.phoenix.gardatix.facade_intercom.IntercomToUI
import com.gardatix.phoenix.gardatix.facade_intercom.UIToIntercom
import com.gardatix.phoenix.gardatix.facade_system.SystemCommandsFromUI
import com.gardatix.phoenix.gardatix.facade_system.SystemServicesManager
import com.gardatix.phoenix.gardatix.facade_system.SystemToUI
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.DeviceInfoProvider
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelToUI
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo
import com.gardatix.phoenix.gardatix.net.CmngUdpBroadcaster
import com.gardatix.phoenix.gardatix.net.GardatixNameResolver

class FacadeManager(
    appContext: Application,
    adapterFactory: GardatixPlatformAdapterFactory,
    deviceInfoProvider: DeviceInfoProvider,
    udpBroadcaster: CmngUdpBroadcaster,
    nameResolver: GardatixNameResolver
) {
    /**
     * A single generator is shared by both controllers and the auto-update adapter, so all their
     * commands take ids from one source.
     */
    val commandIdGenerator: CommandIdGenerator = CommandIdGeneratorImpl()

    //interfaces to devices
    private val touchpanelAdapter: TouchpanelAdapter
    private val mSystemServicesManager: SystemServicesManager

    /**
     * Main device controller, built from getDeviceInfo and handed to the UI by
     * registerPyngServicesInterface.
     */
    private val pyngFacade: PyngConnectionController
    /**
     * Separate controller built from getMediaDeviceInfo and returned by
     * registerMediaServicesInterface.
     */
    private val mediaFacade: PyngConnectionController

    private val intercomAdapter: IntercomAdapter
    private val autoUpdateAdapterImpl: AutoUpdateAdapter
    val videoStreaming: UIToVideo

    /**
     * Exposes the auto-update adapter as a command interface without registering any callback on
     * it.
     */
    val autoUpdateAdapter: UIToAutoUpdate
        get() = autoUpdateAdapterImpl

    init {
        // The broadcaster is started before it is passed to SystemServicesManager.
        udpBroadcaster.start()

        // initialize interfaces to devices
        touchpanelAdapter = adapterFactory.createTouchpanelAdapter()
        // Must be built before both controllers, because they take their device info from it.
        mSystemServicesManager = SystemServicesManager(appContext, udpBroadcaster, touchpanelAdapter, deviceInfoProvider)
        pyngFacade = PyngConnectionController(mSystemServicesManager.getDeviceInfo(), nameResolver, commandIdGenerator, touchpanelAdapter)
        mediaFacade = PyngConnectionController(mSystemServicesManager.getMediaDeviceInfo(), nameResolver, commandIdGenerator, touchpanelAdapter)
        // The lambdas read videoStreaming, which is assigned two lines below, so they work only
        // once construction has finished.
        intercomAdapter = adapterFactory.createIntercomAdapter({ this@FacadeManager.notifyCameraOfIntercomStart(it) }, { notifyCameraOfIntercomStop() })
        // Receives the main controller, not the media one, along with the system services manager
        // and the shared id generator.
        autoUpdateAdapterImpl = adapterFactory.createAutoUpdateAdapter(pyngFacade, mSystemServicesManager, commandIdGenerator)
        videoStreaming = adapterFactory.createVideoStreaming()
    }

    // pyngFacade is handed out as the UIToFacade interface.
    fun registerPyngServicesInterface(toUI: FacadeToUI): UIToFacade {
        pyngFacade.registerUIInterface(toUI)
        return pyngFacade
    }

    fun registerSystemServicesInterface(toUI: SystemToUI): SystemCommandsFromUI {
        mSystemServicesManager.register(toUI)
        return mSystemServicesManager
    }

    fun registerMediaServicesInterface(toUI: FacadeToUI): UIToFacade {
        mediaFacade.registerUIInterface(toUI)
        return mediaFacade
    }

    /**
     * Paired with unRegisterAutoUpdateInterface, which calls unRegisterCallback on the same
     * adapter.
     */
    fun registerAutoUpdateInterface(toUI: AutoUpdateToUI): UIToAutoUpdate {
        autoUpdateAdapterImpl.registerCallback(toUI)
        return autoUpdateAdapterImpl
    }

    fun registerTouchpanelInterface(toUI: TouchpanelToUI): UIToTouchpanel {
        touchpanelAdapter.register(toUI)
        return touchpanelAdapter
    }

    fun registerIntercomInterface(toUI: IntercomToUI): UIToIntercom {
        intercomAdapter.registerCallback(toUI)
        return intercomAdapter
    }

    /**
     * Passes true and the completion to suspendAllVideos. The intercom adapter reaches this method
     * through the start callback given in init.
     */
    fun notifyCameraOfIntercomStart(completion: () -> Unit) {
        videoStreaming.suspendAllVideos(true, completion)
    }

    /**
     * Counterpart to notifyCameraOfIntercomStart, reached through the stop callback given in init.
     */
    fun notifyCameraOfIntercomStop() {
        videoStreaming.resumeAllVideos()
    }

    fun unRegisterAutoUpdateInterface() {
        autoUpdateAdapterImpl.unRegisterCallback()
    }

    /**
     * Hands the incoming SIP call handler to the intercom adapter.
     */
    fun registerIncomingCallCallback(incomingSipCallHandler: IncomingSipCallHandler) {
        intercomAdapter.registerIncomingCall(incomingSipCallHandler)
    }
}
