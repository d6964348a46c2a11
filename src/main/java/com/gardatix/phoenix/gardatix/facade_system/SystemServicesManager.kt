/*
 * Backs the UI's system commands. It forwards discovery start and stop to a discovery object built
 * in register, sends discovery events back to the registered SystemToUI, and passes app launch and
 * hide requests to the touchpanel adapter. Two device descriptions, one for the main app and one
 * for media, are built on first request and then cached. Later requests and firmware status
 * changes only rewrite their status label. Each description carries its own persistent UUID, read
 * from or generated into shared preferences. register must run first, since startDiscovery and
 * stopDiscovery do nothing until it has.
 */
package com.gardatix.phoenix.gardatix.facade_system

import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.gardatix.phoenix.gardatix.adapter.common.TouchpanelAdapter
import com.gardatix.phoenix.gardatix.crpc.HostInfoStruct
import com.gardatix.phoenix.gardatix.facade_autoupdate.FirmwareUpdateStatusToPyng
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.DeviceInfoProvider
import com.gardatix.phoenix.gardatix.net.CmngUdpBroadcaster
import com.gardatix.phoenix.gardatix.net.PyngDiscovery
import java.util.UUID
import timber.log.Timber

class SystemServicesManager(
    private val context: Application,
    private val udpBroadcaster: CmngUdpBroadcaster,
    private val touchpanelAdapter: TouchpanelAdapter,
    private val deviceInfoProvider: DeviceInfoProvider)
    : SystemCommandsFromUI {


    companion object {
        private val TAG = SystemServicesManager::class.java.canonicalName
        private var UUID_PROPERTY_NAME : String = "uuid"
        private var MEDIA_UUID_PROPERTY_NAME : String = "media_uuid"
        private var SHARED_PREFERENCES_NAME : String = "PhoenixSystemPreferences"
    }
    /**
     * Null until register runs, so the safe calls skip any discovery request made before then.
     */
    private var pyngDiscovery: PyngDiscovery? = null

    private var callbackInterface: SystemToUI? = null

    private var deviceInformation: DeviceInformation? = null

    private var mediaDeviceInformation: DeviceInformation? = null

    /**
     * Source of the status label written into both cached descriptions. It starts as UNAVAILABLE,
     * so a description built before any status update reports that.
     */
    private var mLastFirmwareUpdateStatus: FirmwareUpdateStatusToPyng = FirmwareUpdateStatusToPyng.UNAVAILABLE

    /**
     * Each call replaces the callback and builds a new discovery object. The observer reads the
     * callback field at event time, so events always reach whichever callback is current. Returns
     * this so the caller gets the command interface.
     */
    fun register(toUI : SystemToUI) : SystemCommandsFromUI {
        callbackInterface = toUI

        // Initialize discovery
        pyngDiscovery = PyngDiscovery(udpBroadcaster, Build.HOST, object: PyngDiscovery.PyngDiscoveryObservor {
            override fun discoveryPyngFound(pyng: HostInfoStruct) {
                callbackInterface?.discoveryPyngFound(pyng)
            }

            override fun discoveryFinished() {
                callbackInterface?.discoveryFinished()
            }

            override fun discovery(didFinishWithError: Error) {
                callbackInterface?.discovery(didFinishWithError)
            }
        })
        return this
    }

    /**
     * Builds a new description on every call, unlike getDeviceInfo, which caches one.
     */
    fun getDeviceInformation() : DeviceInformation {
        return populateDeviceInformation("phoenix", getUuid())
    }

    fun getMediaDeviceInformation() : DeviceInformation {
        val uuid = getOrGenerateMediaUUID(context)
        return populateDeviceInformation("phoenixMedia", uuid)
    }

    private fun populateDeviceInformation(appType:String, deviceUUID: String): DeviceInformation {
        // Below API level 25, where Settings.Global.DEVICE_NAME does not exist, the name falls
        // back to Unknown. The hostname is the build host string.
        val deviceInformation = DeviceInformation(
            deviceName = if (Build.VERSION.SDK_INT >= 25) Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME) else "Unknown",
            formFactor = deviceInfoProvider.formFactor(),
            deviceMake = deviceInfoProvider.deviceMake(),
            deviceModel = deviceInfoProvider.deviceModel(touchpanelAdapter),
            osVersion = deviceInfoProvider.osVersion(touchpanelAdapter),
            appType = appType,
            appVersion = "1.15.3r",
            deviceUUID = deviceUUID,
            hostname = Build.HOST,
            lastFirmwareUpdateStatus = mLastFirmwareUpdateStatus.statusLabel)

            Timber.d("Device Information: %s", deviceInformation.toString())

            return deviceInformation
    }

    /**
     * The first call builds both descriptions, each reading or creating its own UUID. Later calls
     * only copy the current status label into the cached objects.
     */
    private fun updateDeviceInfo() {
        if (deviceInformation == null) {
            deviceInformation = getDeviceInformation()
        } else {
            deviceInformation!!.lastFirmwareUpdateStatus = mLastFirmwareUpdateStatus.statusLabel
        }

        if (mediaDeviceInformation == null) {
            mediaDeviceInformation = getMediaDeviceInformation()
        } else {
            mediaDeviceInformation!!.lastFirmwareUpdateStatus = mLastFirmwareUpdateStatus.statusLabel
        }
    }

    /**
     * Updates only descriptions that are already cached. If none exist yet, the next getDeviceInfo
     * or getMediaDeviceInfo builds them with this status.
     */
    fun setLastFirmwareUpdateStatus(lastFirmwareUpdateStatus: FirmwareUpdateStatusToPyng) {
        Timber.d("setLastFirmwareUpdateStatus(" + lastFirmwareUpdateStatus + ")")
        mLastFirmwareUpdateStatus = lastFirmwareUpdateStatus
        if (mediaDeviceInformation != null) {
            mediaDeviceInformation!!.lastFirmwareUpdateStatus = lastFirmwareUpdateStatus.statusLabel
        }
        if (deviceInformation != null) {
            deviceInformation!!.lastFirmwareUpdateStatus = lastFirmwareUpdateStatus.statusLabel
        }
    }

    override fun getDeviceInfo(): DeviceInformation {
       updateDeviceInfo()
        // updateDeviceInfo has just assigned this field, so it is non-null here.
        return deviceInformation!!
    }

    override fun getMediaDeviceInfo(): DeviceInformation {
        updateDeviceInfo()
        return mediaDeviceInformation!!
    }

    override fun startDiscovery() {
        pyngDiscovery?.start()
    }

    override fun stopDiscovery() {
        pyngDiscovery?.stop()
    }

    /**
     * Launches only when the adapter accepts the URI. Otherwise it logs a warning and does
     * nothing.
     */
    override fun launchSonosApp(appUri : String) {
        if (touchpanelAdapter.setSonosAppUri(appUri)) {
            touchpanelAdapter.launchSonosApp()
        } else {
            Timber.tag(TAG).w("Unable to set specified URI for Sonos app")
        }
    }

    override fun hideSonosApp() {
        touchpanelAdapter.hideSonosApp()
    }

    fun forceStopDiscoveryOnCell() {
        pyngDiscovery?.stop()
    }

    override fun getUuid() : String {
        return getOrGenerateUUID(context)
    }

    /**
     * The first call stores a random UUID using apply, which writes asynchronously. Later calls
     * find the key and return that stored value, so the ID persists across app restarts.
     */
    private fun getOrGenerateUUID(context: Context) : String {
        val sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0)

        if (sharedPref.contains(UUID_PROPERTY_NAME)) {
            return sharedPref.getString(UUID_PROPERTY_NAME, null)!!
        } else {
            val uuid = UUID.randomUUID().toString()
            Timber.w("Storing new uuid into preferences $uuid")
            sharedPref.edit().putString(UUID_PROPERTY_NAME, uuid).apply()
            return uuid
        }
    }

    /**
     * Uses the same scheme as getOrGenerateUUID under a separate key, so the media description
     * gets a UUID distinct from the main one.
     */
    private fun getOrGenerateMediaUUID(context: Context) : String {
        val sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0)

        if (sharedPref.contains(MEDIA_UUID_PROPERTY_NAME)) {
            return sharedPref.getString(MEDIA_UUID_PROPERTY_NAME, null)!!
        } else {
            val uuid = UUID.randomUUID().toString()
            Timber.w("Storing new media uuid into preferences $uuid")
            sharedPref.edit().putString(MEDIA_UUID_PROPERTY_NAME, uuid).apply()
            return uuid
        }
    }
}
