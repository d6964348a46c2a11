/*
 * Turns touch panel setting and action calls into named signals on the transport held by
 * tsrManager. Each method logs its call through Timber, then usually sends a Boolean, Int or
 * String value under a fixed signal name; setup and Wi-Fi diagnostics instead call pulseSignal
 * with no value. Registration, property reads and suspend control go to tsrManager itself rather
 * than to its transport. The backlight methods pick a signal name from the hardkey type and return
 * sendSignal's Boolean result, or return false when the type has no signal.
 */
package com.gardatix.phoenix.gardatix.adapter.tsr

import com.gardatix.phoenix.gardatix.adapter.common.TouchpanelAdapter
import com.gardatix.phoenix.gardatix.facade_touchpanel.SignalNameConstants
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelPropertyName
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelToUI
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.VirtualToolbarPosition
import com.gardatix.phoenix.hardkeytypelib.model.HardKeyTypes
import timber.log.Timber

class TsrAdapter(private val tsrManager: TsrManager) : TouchpanelAdapter {

    /**
     * Part of the interface; no method here reads or writes it, so it stays null unless a caller
     * sets it.
     */
    override var voiceRegistrationObjectName: String? = null

    /**
     * Returns tsrManager's registration result unchanged, so failure handling depends entirely on
     * the manager.
     */
    override fun register(toUI: TouchpanelToUI): Boolean {
        Timber.d("TsrAdapter:register UI()")

        return tsrManager.register(toUI)
    }

    override fun setLanguage(language: String) {
        Timber.d("TsrAdapter:setLanguage($language)")
        // The language string is passed through as given, with no checking or mapping.
        tsrManager.transport.sendSignal("SYSTEM_LANGUAGE", language)
    }

    override fun enterSetup() {
        Timber.d("TsrAdapter:enterSetup()")
        // No value is sent here; the named signal itself is the trigger for the action.
        tsrManager.transport.pulseSignal("TRIGGER_SETUP_MODE")
    }

    override fun setVoiceServiceUrl(voiceUrl: String) {
        Timber.d("TsrAdapter:setVoiceServiceUrl($voiceUrl)")
        tsrManager.transport.sendSignal(SignalNameConstants.CLOUD_URL_SIGNAL_NAME, voiceUrl)
    }

    override fun setDisplayAutoBrightness(isOn: Boolean) {
        Timber.d("TsrAdapter:setDisplayAutoBrightness($isOn)")
        tsrManager.transport.sendSignal("DISPLAY_AUTO_BRIGHTNESS", isOn)
    }

    override fun setDisplayBrightness(level: Int) {
        Timber.d("TsrAdapter:setDisplayBrightness($level)")
        tsrManager.transport.sendSignal("DISPLAY_LCD_BRIGHTNESS_LEVEL", level)
    }

    override fun setDisplayTimeout(timeout: Int) {
        Timber.d("TsrAdapter:setDisplayTimeout(): $timeout")
        tsrManager.transport.sendSignal("DISPLAY_TIMEOUT", timeout)
    }

    override fun setHardkeyWakesLcd(isOn: Boolean) {
        Timber.d("TsrAdapter:setHardkeyWakesLcd($isOn)")
        tsrManager.transport.sendSignal("DISPLAY_HARDKEY_WAKES_LCD", isOn)
    }

    override fun setSystemVolumeMute(isOn: Boolean) {
        Timber.d("TsrAdapter:setSystemVolumeMuteOn($isOn)")
        tsrManager.transport.sendSignal("SYSTEM_VOLUME_MUTE", isOn)
    }

    override fun setSystemVolumeLevel(level: Int) {
        Timber.d("TsrAdapter:setSystemVolumeLevel($level)")
        tsrManager.transport.sendSignal("SYSTEM_AUDIO_VOL_LEVEL", level)
    }

    override fun playTest() {
        Timber.d("TsrAdapter:playTest()")
        // Sends true on every call rather than pulsing, so each test request repeats the same true
        // value on the signal.
        tsrManager.transport.sendSignal("AUDIO_TEST_WAVE", true)
    }

    override fun setMediaVolumeMute(isOn: Boolean) {
        Timber.d("TsrAdapter:setMediaVolumeMute($isOn)")
        tsrManager.transport.sendSignal("MEDIA_VOLUME_MUTE", isOn)
    }

    override fun setMediaVolumeLevel(level: Int) {
        Timber.d("TsrAdapter:setMediaVolumeLevel($level)")
        tsrManager.transport.sendSignal("MEDIA_VOLUME_LEVEL", level)
    }

    override fun setDoNotDisturb(doNotDisturbFlag: Boolean) {
        Timber.d("TsrAdapter:setDoNotDisturb($doNotDisturbFlag)")
    }

    /**
     * Five key types each map to their own HARDKEY_*_BACKLIGHT_CONTROL signal, and sendSignal's
     * result becomes the return value. For example, HOME with true sends true on
     * HARDKEY_HOME_BACKLIGHT_CONTROL and returns whatever sendSignal reports. VOICE with true
     * sends nothing and returns false.
     */
    override fun setHardkeyBacklightStatus(hardkeyType: HardKeyTypes, backlightStatus: Boolean): Boolean =
        when (hardkeyType) {
            HardKeyTypes.POWER -> tsrManager.transport.sendSignal("HARDKEY_POWER_BACKLIGHT_CONTROL", backlightStatus)
            HardKeyTypes.HOME -> tsrManager.transport.sendSignal("HARDKEY_HOME_BACKLIGHT_CONTROL", backlightStatus)
            HardKeyTypes.LIGHT -> tsrManager.transport.sendSignal("HARDKEY_LIGHT_BACKLIGHT_CONTROL", backlightStatus)
            HardKeyTypes.INCREMENT -> tsrManager.transport.sendSignal("HARDKEY_INCREMENT_BACKLIGHT_CONTROL", backlightStatus)
            HardKeyTypes.DECREMENT -> tsrManager.transport.sendSignal("HARDKEY_DECREMENT_BACKLIGHT_CONTROL", backlightStatus)
            // VOICE has its own branch so that its missing backlight is logged at debug level,
            // while any other unmapped type is logged as a warning.
            HardKeyTypes.VOICE -> {
                Timber.d("TsrAdapter:Backlight unavailable for selected hardkey type '$hardkeyType'")
                false
            }
            else -> {
                Timber.w("TsrAdapter:Backlight unavailable for selected hardkey type '$hardkeyType'")
                false
            }
        }

    /**
     * Unlike the hardkey version, VOICE has a signal here, VIRTUAL_MIC_BACKLIGHT_CONTROL. Only
     * types outside these six fall through to return false without sending anything.
     */
    override fun setVirtualBacklightStatus(hardkeyType: HardKeyTypes, backlightStatus: Boolean): Boolean =
        when (hardkeyType) {
            HardKeyTypes.POWER -> tsrManager.transport.sendSignal("VIRTUAL_POWER_BACKLIGHT_CONTROL", backlightStatus)
            HardKeyTypes.HOME -> tsrManager.transport.sendSignal("VIRTUAL_HOME_BACKLIGHT_CONTROL", backlightStatus)
            HardKeyTypes.LIGHT -> tsrManager.transport.sendSignal("VIRTUAL_LIGHT_BACKLIGHT_CONTROL", backlightStatus)
            HardKeyTypes.INCREMENT -> tsrManager.transport.sendSignal("VIRTUAL_INCREMENT_BACKLIGHT_CONTROL", backlightStatus)
            HardKeyTypes.DECREMENT -> tsrManager.transport.sendSignal("VIRTUAL_DECREMENT_BACKLIGHT_CONTROL", backlightStatus)
            HardKeyTypes.VOICE -> tsrManager.transport.sendSignal("VIRTUAL_MIC_BACKLIGHT_CONTROL", backlightStatus)
            else -> {
                Timber.w("TsrAdapter:Backlight unavailable for selected hardkey type '$hardkeyType'")
                false
            }
        }

    override fun setSonosAppUri(appUri: String): Boolean {
        Timber.d("TsrAdapter:setSonosAppUri($appUri)")
        return false
    }

    override fun launchSonosApp() {
        Timber.d("TsrAdapter:launchSonosApp()")
    }

    override fun hideSonosApp() {
        Timber.d("TsrAdapter:hideSonosApp()")
    }

    override fun setTimeZoneId(timeZoneId: Int) {
        Timber.d("TsrAdapter:setTimeZoneId($timeZoneId)")
        tsrManager.transport.sendSignal("TIME_ZONE_ID", timeZoneId)
    }

    /**
     * The property value comes from tsrManager, not from a signal read in this class.
     */
    override fun getProperty(propertyName: TouchpanelPropertyName): TouchpanelProperty {
        Timber.d("TsrAdapter:getProperty($propertyName)")
        return tsrManager.getProperty(propertyName)
    }

    /**
     * Suspend state is handled by tsrManager, so this class and disableSuspend only forward the
     * call.
     */
    override fun enableSuspend() {
        Timber.d("TsrAdapter:enableSuspend()")
        tsrManager.enableSuspend()
    }

    override fun disableSuspend() {
        Timber.d("TsrAdapter:disableSuspend()")
        tsrManager.disableSuspend()
    }

    override fun setWifiDiagCrpcIp(ipAddress: String) {
        Timber.d("TsrAdapter:setWifiDiagCrpcIp($ipAddress)")
        // The address string goes out as one value, with no splitting or format checking done
        // here.
        tsrManager.transport.sendSignal(SignalNameConstants.WIFI_DIAG_CIP_LIST, ipAddress)
    }

    override fun runWifiDiagnostics() {
        Timber.d("TsrAdapter:runWifiDiagnostics()")
        // Pulsed with no value, like enterSetup.
        tsrManager.transport.pulseSignal(SignalNameConstants.WIFI_RUN_DIAGNOSTICS)
    }

    override fun setVirtualToolbarAutoHideTimeout(timeout: Int) {
        Timber.d("TsrAdapter:setVirtualToolbarAutoHideTimeout($timeout)")
        tsrManager.transport.sendSignal("AUTO_HIDE_VIRTUAL_TOOLBAR_TIMEOUT", timeout)
    }

    override fun setVirtualToolbarPosition(position: VirtualToolbarPosition) {
        Timber.d("TsrAdapter:setVirtualToolbarPosition($position)")
        // Only LEFT and RIGHT are handled, and each sends true on its own signal. Nothing sends
        // false to the other position's signal, so a switch from LEFT to RIGHT sends only
        // SET_VIRTUAL_TOOLBAR_POSITION_RIGHT true. Any other position is logged as an error and
        // sends nothing.
        when (position) {
            VirtualToolbarPosition.LEFT -> tsrManager.transport.sendSignal("SET_VIRTUAL_TOOLBAR_POSITION_LEFT", true)
            VirtualToolbarPosition.RIGHT -> tsrManager.transport.sendSignal("SET_VIRTUAL_TOOLBAR_POSITION_RIGHT", true)
            else -> Timber.e("TsrAdapter:setVirtualToolbarPosition implementation for $position is not available")
        }
    }

    override fun setVirtualToolbarVisibility(isVisible: Boolean) {
        Timber.d("TsrAdapter:setVirtualToolbarVisibility($isVisible)")
        // The visibility flag is sent as given, true or false, on a single signal.
        tsrManager.transport.sendSignal("VIRTUAL_TOOLBAR_ENABLED", isVisible)
    }

    override fun enableOrDisableScreensaver(isEnabled: Boolean) {
        Timber.d("TsrAdapter:enableOrDisableScreensaver($isEnabled)")
    }
}
