/*
 * Connects a signal transport to the touch panel UI and controls when the panel may suspend.
 * Building a TsrManager at once sends a hardkey-reservation command as raw bytes and sets
 * HARDKEY_MASTER_CONTROL. After register stores the TouchpanelToUI and subscribes to mSignalList,
 * each integer, boolean or string signal change is looked up by name in one of three file-level
 * maps. A matching entry turns the value into a TouchpanelProperty, which is pushed to the UI.
 * getProperty reads a current value through the same maps, picked by the transport's signal type.
 * disableSuspend and enableSuspend start and stop a timer chain that pulses an extend-suspend
 * signal every 8 seconds, sharing one atomic pulse counter.
 */
package com.gardatix.phoenix.gardatix.adapter.tsr

import com.gardatix.cip.IplinkClientInterface
import com.gardatix.phoenix.gardatix.facade_touchpanel.SignalNameConstants
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelPropertyName
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelToUI
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.crestronsignaltransportlib.EmptySignalListener
import com.gardatix.signal_transport.SignalListenerInterface
import com.gardatix.signal_transport.SignalTransportInterface

import com.gardatix.phoenix.gardatix.CipControlReserveHardkeys
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger

import timber.log.Timber

/**
 * The transport must also be an IplinkClientInterface, because the constructor casts it to send
 * the hardkey reservation.
 */
class TsrManager(
    val transport: SignalTransportInterface
) : SignalListenerInterface {
    /**
     * Receives the container signal changes, which this class passes on unchanged.
     */
    private val emptySignalListener = EmptySignalListener()
    /**
     * Set only by register; a mapped signal change arriving before register reads this lateinit
     * field and throws UninitializedPropertyAccessException.
     */
    private lateinit var mToUI: TouchpanelToUI
    /**
     * Has one background thread that runs the prevent-suspend tasks one after another, each
     * scheduled once.
     */
    private val suspendTimer = Timer("Suspend Timer")
    /**
     * Pulses still to send: 0 means suspend is allowed and no chain is running, PULSE_COUNT is the
     * start value, and each pulse lowers it by one.
     */
    private val remainingPulses = AtomicInteger(0)
    /**
     * Holds the most recently scheduled pulse task, so enableSuspend can cancel the pending one.
     */
    private lateinit var preventSuspendTask: TimerTask

    /**
     * The reservation is sent before HARDKEY_MASTER_CONTROL is set true.
     */
    init {
        sendReserveHardkeyCommand()
        transport.sendSignal("HARDKEY_MASTER_CONTROL", true)
        Timber.d("TsrManager:SignalTransport Version: %s", transport.signalTransportVersion)
    }

    override fun handleIntegerContainerSignalChange(containerName: String?, index: Int, signalValue: Int) {
        emptySignalListener.handleIntegerContainerSignalChange(containerName, index, signalValue)
    }

    /**
     * Transport cache state changes are ignored.
     */
    override fun handleTransportCacheState(name: String, state: Boolean) {
    }

    override fun handleCresstoreSignalChange(signalName: String, signalValue: String?) {
        Timber.d("TsrManager:handleCresstoreSignalChange $signalName, $signalValue")
    }

    /**
     * Names missing from the integer map are only logged; for example SYSTEM_AUDIO_VOL_LEVEL with
     * 40 reaches the UI as SystemVolumeLevel(40).
     */
    override fun handleIntegerSignalChange(signalName: String, signalValue: Int) {
        Timber.d("TsrManager:handleIntegerSignalChange $signalName, $signalValue")
        signalNameToIntTouchpanelPropertyProvider[signalName]?.let {
            mToUI.onTouchpanelPropertyChange(it(signalValue))
        }
    }

    override fun handleBooleanContainerSignalChange(containerName: String?, index: Int, signalValue: Boolean) {
        emptySignalListener.handleBooleanContainerSignalChange(containerName, index, signalValue)
    }

    override fun handleStringContainerSignalChange(containerName: String?, index: Int, signalValue: String?) {
        emptySignalListener.handleStringContainerSignalChange(containerName, index, signalValue)
    }

    /**
     * For example, WIFI_CONNECTED true becomes WifiConnected(true); subscribed names with no
     * entry, such as AUDIO_ON, are only logged.
     */
    override fun handleBooleanSignalChange(signalName: String, signalValue: Boolean) {
        Timber.d("TsrManager:handleBooleanSignalChange $signalName, $signalValue")
        signalNameToBooleanTouchpanelPropertyProvider[signalName]?.let {
            mToUI.onTouchpanelPropertyChange(it(signalValue))
        }
    }

    /**
     * ENET_IP_ADDRESS and WIFI_IP_ADDRESS both become IpAddress, told apart by the boolean flag
     * (false for Ethernet, true for Wi-Fi).
     */
    override fun handleStringSignalChange(signalName: String, signalValue: String) {
        Timber.d("TsrManager:handleStringSignalChange $signalName, $signalValue")
        signalNameToStringTouchpanelPropertyProvider[signalName]?.let {
            mToUI.onTouchpanelPropertyChange(it(signalValue))
        }
    }

    /**
     * Hardkey changes are logged and not passed to the UI.
     */
    override fun handleHardkeySignalChange(signalName: String, signalValue: Int) {
        Timber.d("TsrManager:handleHardkeySignalChange $signalName, $signalValue")
    }

    override fun handleDeviceInterfaceError(deviceName: String, errorMessage: String) {

    }


    /**
     * Always returns true. Calling it again replaces the UI callback and registers the listener
     * with the transport again.
     */
    fun register(callbackInterface: TouchpanelToUI): Boolean {
        this.mToUI = callbackInterface
        transport.registerSignalListener(mSignalList, this)
        Timber.d("TsrManager:registered events signalList: $mSignalList")

        return true
    }

    /**
     * Does not need register. Throws IllegalArgumentException if the transport has no info for the
     * name, the type is unknown, or the name is missing from the map for that type. For example,
     * SYSTEM_LANGUAGE of type serial is read with getStringSignal and returned as SystemLanguage.
     */
    fun getProperty(property: TouchpanelPropertyName): TouchpanelProperty {
        val info = transport.getSignalInfo(property.signalName)
                ?: throw IllegalArgumentException("TsrManager:No SignalMappingValueObject for property $property")

        Timber.d("TsrManager:info.signalType: ${info.signalType}")
        Timber.d("TsrManager:info.signalType: $info")
        Timber.d("TsrManager:property.signalName: ${property.signalName}")
        Timber.d("TsrManager:property: $property")

        // The elvis after this when covers every branch, so a missing map entry and an unknown
        // type end in the same exception.
        return when (info.signalType) {
            "analog" -> signalNameToIntTouchpanelPropertyProvider[property.signalName]?.let {
                val value = transport.getIntegerSignal(property.signalName)
                it(value)
            }
            "digital", "interlock" -> signalNameToBooleanTouchpanelPropertyProvider[property.signalName]?.let {
                val value = transport.getBooleanSignal(property.signalName)
                it(value)
            }
            "serial" -> signalNameToStringTouchpanelPropertyProvider[property.signalName]?.let {
                val value = transport.getStringSignal(property.signalName)
                it(value)
            }
            "cresstore" -> signalNameToStringTouchpanelPropertyProvider[property.signalName]?.let {
                val value = transport.getCresStoreSignal(property.signalName)
                it(value)
            }
            else -> null
        }

            ?: throw IllegalArgumentException("TsrManager:No property provider defined for property $property")
    }

    /**
     * Cancelling and purging removes the pending pulse. Setting 0 also stops a task already
     * running, since its getAndDecrement then returns 0 and takes the stop branch.
     */
    fun enableSuspend() {
        Timber.v("TsrManager:enableSuspend()")

        if (this::preventSuspendTask.isInitialized) {
            preventSuspendTask.cancel()
        }
        suspendTimer.purge()
        remainingPulses.set(0)
    }

    /**
     * The first pulse is sent at once on the caller's thread. With 25 pulses 8000 ms apart, pulses
     * go out from 0 to 192 seconds and the chain stops at 200 seconds.
     */
    fun disableSuspend() {
        Timber.v("TsrManager:disableSuspend()")

        // The compare-and-set succeeds only when no chain is running, so two calls cannot start
        // two chains.
        if (remainingPulses.compareAndSet(0, PULSE_COUNT)) {
            schedulePreventSuspend()
        } else {
            Timber.d("TsrManager:Disable suspend called when currently in prevent suspend state")
            // Refilling the counter stretches the running chain by up to 25 more pulses without
            // scheduling a second task.
            remainingPulses.set(PULSE_COUNT)
        }
    }

    private fun schedulePreventSuspend() {
        // getAndDecrement tests the value before lowering it: starting from 25, runs see 25 down
        // to 1 and pulse, and the 26th run sees 0.
        if (remainingPulses.getAndDecrement() > 0) {
            Timber.v("TsrManager:Preventing suspend")
            transport.pulseSignal(SignalNameConstants.EXTEND_SUSPEND_TIMEOUT_SIGNAL_NAME)
            preventSuspendTask = object : TimerTask() {
                override fun run() {
                    schedulePreventSuspend()
                }
            }
            // Each task re-enters this method once after the delay, so only one task is pending at
            // any time.
            suspendTimer.schedule(preventSuspendTask, BACKLIGHT_PULSE_PERIOD_MS)

        } else {
            Timber.d("TsrManager:Suspend re-enabled")
            // The counter is now -1 after the last decrement; resetting it to 0 lets the next
            // disableSuspend compare-and-set succeed.
            remainingPulses.set(0)
        }
    }

    /**
     * Issue the hardkey reservations for TSR navigator.
     */
    private fun sendReserveHardkeyCommand() {

        // Throws ClassCastException, from inside the constructor, if the transport does not
        // implement IplinkClientInterface.
        val ici = transport as IplinkClientInterface
        val buffer = CipControlReserveHardkeys().serialize()
        if (buffer.isDirect) {
            Timber.i("TsrManager:sendReserveHardkeyCommand via direct method")
            ici.sendRawBytesDirect(buffer)
        } else {
            Timber.w("TsrManager:sendReserveHardkeyCommand via array method")
            // Non-direct buffers are copied into an array before sending
            val commandBytes = ByteArray(buffer.capacity())
            // Reads capacity bytes from the buffer's current position, so the buffer must sit at
            // position 0 with its limit at capacity, or get throws BufferUnderflowException.
            buffer.get(commandBytes, 0, buffer.capacity())
            ici.sendRawBytesAsArray(commandBytes)
        }
    }
}

/**
 * The names register subscribes to. Some have no provider and are only logged, while some provider
 * names, such as FIRMWARE_VERSION, are not here and can only be read with getProperty.
 */
private val mSignalList: List<String> = listOf(
    "WIFI_CONNECTED",
    "DISPLAY_LCD_BRIGHTNESS_LEVEL",
    "DISPLAY_AUTO_BRIGHTNESS",
    "DISPLAY_LCD_BRIGHTNESS_UP",
    "DISPLAY_LCD_BRIGHTNESS_DN",
    "SYSTEM_STBY_TO_UP",
    "SYSTEM_STBY_TO_DN",
    "ENET_IP_ADDRESS",
    "WIFI_IP_ADDRESS",
    "AUDIO_ON",
    "AUDIO_OFF",
    "SYSTEM_LANGUAGE",
    "SYSTEM_VOLUME_MUTE",
    "SYSTEM_AUDIO_VOL_LEVEL",
    "SYSTEM_AUDIO_VOLUME_UP",
    "SYSTEM_AUDIO_VOLUME_DOWN",
    "AUDIO_TEST_WAVE",
    "MEDIA_VOLUME_MUTE",
    "MEDIA_VOLUME_LEVEL",
    "MEDIA_VOLUME_UP",
    "MEDIA_VOLUME_DOWN",
    "DISPLAY_SCREENSAVER",
    "DISPLAY_TIMEOUT",
    "DISPLAY_SETTINGS_EXIT",
    "INTERCOM_DO_NOT_DISTURB",
    "SYSTEM_BACKLIGHT_OFF",
    "DISPLAY_HARDKEY_WAKES_LCD",
    "AUTO_HIDE_VIRTUAL_TOOLBAR_TIMEOUT",
    "VIRTUAL_TOOLBAR_ENABLED",
    "TRIGGER_SETUP_MODE",
    "AUTO_DISCOVERY_START",
    "CRPC_DISCOVERED_ENDPOINTS"
)

/**
 * The delay before each re-scheduled pulse of the extend-suspend signal.
 */
private const val BACKLIGHT_PULSE_PERIOD_MS = 8000L
/**
 * The number of pulses loaded by each disableSuspend call.
 */
private const val PULSE_COUNT = 25

/**
 * Used for analog signals, both for change events and for getProperty.
 */
private val signalNameToIntTouchpanelPropertyProvider = mapOf<String, (value: Int) -> TouchpanelProperty>(
    "DISPLAY_LCD_BRIGHTNESS_LEVEL" to { int -> TouchpanelProperty.LcdBrightness(int) },
    "DISPLAY_TIMEOUT" to { int -> TouchpanelProperty.DisplayTimeoutValue(int) },
    "SYSTEM_AUDIO_VOL_LEVEL" to { int -> TouchpanelProperty.SystemVolumeLevel(int) },
    "MEDIA_VOLUME_LEVEL" to { int -> TouchpanelProperty.MediaVolumeLevel(int) },
    SignalNameConstants.WIFI_SSID_COUNT_SIGNAL_NAME to { int -> TouchpanelProperty.WifiSsidCount(int) },
    "AUTO_HIDE_VIRTUAL_TOOLBAR_TIMEOUT" to { int ->
        TouchpanelProperty.VirtualToolbarAutoHideTimeout(int)
    }
)

/**
 * Used for serial and cresstore signals; the two IP entries differ only in the Wi-Fi flag.
 */
private val signalNameToStringTouchpanelPropertyProvider = mapOf<String, (value: String) -> TouchpanelProperty>(
    "SYSTEM_LANGUAGE" to { language -> TouchpanelProperty.SystemLanguage(language) },
    "FIRMWARE_VERSION" to { version ->
        TouchpanelProperty.FirmwareVersion(version)
    },
    "DEVICE_MODEL" to { model -> TouchpanelProperty.DeviceModel(model) },
    "ENET_IP_ADDRESS" to { ip -> TouchpanelProperty.IpAddress(ip, false) },
    "WIFI_IP_ADDRESS" to { ip -> TouchpanelProperty.IpAddress(ip, true) }
)

/**
 * Used for both digital and interlock signal types.
 */
private val signalNameToBooleanTouchpanelPropertyProvider = mapOf<String, (value: Boolean) -> TouchpanelProperty>(
    "DISPLAY_AUTO_BRIGHTNESS" to { boolean -> TouchpanelProperty.DisplayAutoBrightness(boolean) },
    "MEDIA_VOLUME_MUTE" to { mediaVolumeMuted -> TouchpanelProperty.MediaVolumeMuteOn(mediaVolumeMuted) },
    "SYSTEM_VOLUME_MUTE" to { systemVolumeMuted -> TouchpanelProperty.SystemVolumeMuteOn(systemVolumeMuted) },
    "DISPLAY_SCREENSAVER" to { screensaverState -> TouchpanelProperty.ScreensaverOn(screensaverState) },
    "DISPLAY_HARDKEY_WAKES_LCD" to { hardkeyWakeState -> TouchpanelProperty.HardkeyWakesLcd(hardkeyWakeState) },
    "INTERCOM_DO_NOT_DISTURB" to { dndState -> TouchpanelProperty.IntercomDoNotDisturb(dndState) },
    "SYSTEM_BACKLIGHT_OFF" to { backlightOff -> TouchpanelProperty.SystemBacklightOff(backlightOff) },
    "WIFI_CONNECTED" to { wifiConnected -> TouchpanelProperty.WifiConnected(wifiConnected) },
    "VIRTUAL_TOOLBAR_ENABLED" to { virtualToolbarEnabled ->
        TouchpanelProperty.VirtualToolbarEnabled(virtualToolbarEnabled)
    }
)
