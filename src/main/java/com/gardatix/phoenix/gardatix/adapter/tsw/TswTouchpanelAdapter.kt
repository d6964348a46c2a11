/*
 * Turns each UI-side touchpanel request into a named signal on the manager's transport. Settings
 * are sent as values with sendSignal, and triggers are sent as value-less pulses with pulseSignal.
 * Property reads, registration and suspend control are passed straight to TouchpanelManager. Two
 * methods combine calls: setDoNotDisturb reads the current property before it decides whether to
 * pulse, and launchSonosApp runs several setters before pulsing the launch.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

import com.gardatix.phoenix.gardatix.adapter.common.TouchpanelAdapter
import com.gardatix.phoenix.gardatix.facade_touchpanel.SignalNameConstants
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelPropertyName
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelToUI
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.VirtualToolbarPosition
import com.gardatix.phoenix.hardkeytypelib.model.HardKeyTypes
import com.gardatix.signal_transport.UnsetPropertyException

import timber.log.Timber

/**
 * All panel state lives behind touchpanelManager; apart from voiceRegistrationObjectName, the
 * adapter keeps nothing between calls.
 */
class TswTouchpanelAdapter(private val touchpanelManager: TouchpanelManager) : TouchpanelAdapter {

    /**
     * Returns whatever the manager's registration reports; nothing is recorded here.
     */
    override fun register(toUI: TouchpanelToUI): Boolean = touchpanelManager.register(toUI)

    /**
     * Starts as null, and no method in this class assigns it.
     */
    override var voiceRegistrationObjectName: String? = null

    //region set
    override fun setLanguage(language: String) {
        Timber.i("setLanguage($language)")
        // The language string goes out unchanged, with no check on its format.
        touchpanelManager.transport.sendSignal("SYSTEM_LANGUAGE", language)
    }

    override fun enterSetup() {
        Timber.i("enterSetup()")
        // A pulse carries no value, so calling this twice triggers setup twice.
        touchpanelManager.transport.pulseSignal("TRIGGER_SETUP_MODE")
    }

    override fun setVoiceServiceUrl(voiceUrl: String) {
        Timber.i("setVoiceServiceUrl($voiceUrl)")
        // The signal name comes from the shared constants rather than a literal, unlike most
        // setters here.
        touchpanelManager.transport.sendSignal(SignalNameConstants.CLOUD_URL_SIGNAL_NAME, voiceUrl)
    }

    override fun setDisplayAutoBrightness(isOn: Boolean) {
        Timber.i("setDisplayAutoBrightness($isOn)")
        touchpanelManager.transport.sendSignal("DISPLAY_AUTO_BRIGHTNESS", isOn)
    }

    override fun setDisplayBrightness(level: Int) {
        Timber.i("setDisplayBrightness($level)")
        // No range check is made; the Int is sent exactly as received.
        touchpanelManager.transport.sendSignal("DISPLAY_LCD_BRIGHTNESS_LEVEL", level)
    }

    override fun setDisplayTimeout(timeout: Int) {
        Timber.i("setDisplayTimeout(): $timeout")
        // The timeout is forwarded as a plain Int, with no unit conversion.
        touchpanelManager.transport.sendSignal("DISPLAY_TIMEOUT", timeout)
    }

    override fun setHardkeyWakesLcd(isOn: Boolean) {
        Timber.i("setHardkeyWakesLcd($isOn)")
        touchpanelManager.transport.sendSignal("DISPLAY_HARDKEY_WAKES_LCD", isOn)
    }

    override fun setSystemVolumeMute(isOn: Boolean) {
        Timber.i("setSystemVolumeMuteOn($isOn)")
        touchpanelManager.transport.sendSignal("SYSTEM_VOLUME_MUTE", isOn)
    }

    override fun setSystemVolumeLevel(level: Int) {
        Timber.i("setSystemVolumeGaugeLevel($level)")
        touchpanelManager.transport.sendSignal("SYSTEM_AUDIO_VOL_LEVEL", level)
    }

    override fun playTest() {
        Timber.i("playTest()")
        // This sends the value true instead of a pulse, so each call re-sends the same value.
        touchpanelManager.transport.sendSignal("AUDIO_TEST_WAVE", true)
    }

    override fun setMediaVolumeMute(isOn: Boolean) {
        Timber.i("setMediaVolumeMuteOn($isOn)")
        touchpanelManager.transport.sendSignal("MEDIA_VOLUME_MUTE", isOn)
    }

    override fun setMediaVolumeLevel(level: Int) {
        Timber.i("setMediaVolumeGaugeLevel($level)")
        touchpanelManager.transport.sendSignal("MEDIA_VOLUME_LEVEL", level)
    }

    override fun setDoNotDisturb(rejectNewCall: Boolean) {
        Timber.i("setDoNotDisturb($rejectNewCall)")
        // While the panel has not yet reported this property, getProperty throws
        // UnsetPropertyException, and the state is taken as false. Example: with the property
        // unset, a request of true sends a pulse, while a request of false sends nothing.
        val intercom = try {
            // If the manager returns a different property type for this name, the cast throws, and
            // that exception is not caught here.
            getProperty(TouchpanelPropertyName.INTERCOM_DO_NOT_DISTURB_PROPERTY) as TouchpanelProperty.IntercomDoNotDisturb
        } catch (e: UnsetPropertyException) {
            Timber.w("Panel is still booting up so do not disturb value is false")
            TouchpanelProperty.IntercomDoNotDisturb(false)
        }
        // The pulse carries no value, so it is sent only when the panel's current state differs
        // from the requested one.
        if (intercom.rejectCall != rejectNewCall) {
            touchpanelManager.transport.pulseSignal("INTERCOM_DO_NOT_DISTURB")
        } else {
            Timber.w("panel already has correct do not disturb setting")
        }
    }

    override fun setHardkeyBacklightStatus(hardkeyType: HardKeyTypes, backlightStatus: Boolean): Boolean {
        // For the five keys with a backlight signal, the result is the transport's send result.
        // VOICE returns false with a debug log, and any other type returns false with a warning.
        return when (hardkeyType) {
            HardKeyTypes.POWER -> touchpanelManager.transport.sendSignal("HARDKEY_POWER_BACKLIGHT_CONTROL", backlightStatus)
            HardKeyTypes.HOME -> touchpanelManager.transport.sendSignal("HARDKEY_HOME_BACKLIGHT_CONTROL", backlightStatus)
            HardKeyTypes.LIGHT -> touchpanelManager.transport.sendSignal("HARDKEY_LIGHT_BACKLIGHT_CONTROL", backlightStatus)
            HardKeyTypes.INCREMENT -> touchpanelManager.transport.sendSignal("HARDKEY_INCREMENT_BACKLIGHT_CONTROL", backlightStatus)
            HardKeyTypes.DECREMENT -> touchpanelManager.transport.sendSignal("HARDKEY_DECREMENT_BACKLIGHT_CONTROL", backlightStatus)
            HardKeyTypes.VOICE -> {
                Timber.d("Backlight unavailable for selected hardkey type '$hardkeyType'")
                false
            }
            else -> {
                Timber.w("Backlight unavailable for selected hardkey type '$hardkeyType'")
                false
            }
        }
    }

    override fun setVirtualBacklightStatus(hardkeyType: HardKeyTypes, backlightStatus: Boolean): Boolean {
        // Only HOME forwards backlightStatus. POWER, LIGHT, INCREMENT, DECREMENT and VOICE always
        // send false, whatever the caller passes, and still return the send result.
        return when (hardkeyType) {
            // this is always to be set to false
            HardKeyTypes.POWER -> touchpanelManager.transport.sendSignal("VIRTUAL_POWER_BACKLIGHT_CONTROL", false)
            HardKeyTypes.HOME -> touchpanelManager.transport.sendSignal("VIRTUAL_HOME_BACKLIGHT_CONTROL", backlightStatus)
            // this is always to be set to false
            HardKeyTypes.LIGHT -> touchpanelManager.transport.sendSignal("VIRTUAL_LIGHT_BACKLIGHT_CONTROL", false)
            // this is always to be set to false
            HardKeyTypes.INCREMENT -> touchpanelManager.transport.sendSignal("VIRTUAL_INCREMENT_BACKLIGHT_CONTROL", false)
            // this is always to be set to false
            HardKeyTypes.DECREMENT -> touchpanelManager.transport.sendSignal("VIRTUAL_DECREMENT_BACKLIGHT_CONTROL", false)
            // this is always to be set to false
            HardKeyTypes.VOICE -> touchpanelManager.transport.sendSignal("VIRTUAL_MIC_BACKLIGHT_CONTROL", false)
            else -> {
                Timber.w("Backlight unavailable for selected hardkey type '$hardkeyType'")
                false
            }
        }
    }

    override fun setSonosAppUri(appUri: String): Boolean {
        Timber.i("setSonosAppUri($appUri)")
        // Unlike most setters, this one returns the transport's result to the caller.
        return touchpanelManager.transport.sendSignal("SONOS_APP_URI", appUri)
    }

    override fun launchSonosApp() {
        Timber.i("launchSonosApp()")
        // The toolbar is shown and HOME is lit on both the hardkey and the virtual bar before the
        // launch pulse. The Boolean results of the two backlight calls are ignored.
        setVirtualToolbarVisibility(true)
        setHardkeyBacklightStatus(HardKeyTypes.HOME, true)
        setVirtualBacklightStatus(HardKeyTypes.HOME, true)
        touchpanelManager.transport.pulseSignal("SONOS_APP_LAUNCH")
    }

    override fun hideSonosApp() {
        Timber.i("hideSonosApp()")
        touchpanelManager.transport.pulseSignal("SONOS_APP_HIDE")
    }

    override fun setTimeZoneId(timeZoneId: Int) {
        Timber.i("setTimeZoneId($timeZoneId)")
        touchpanelManager.transport.sendSignal("TIME_ZONE_ID", timeZoneId)
    }


    override fun setVirtualToolbarAutoHideTimeout(timeout: Int) {
        // This setter and the two toolbar setters below it send without a log line.
        touchpanelManager.transport.sendSignal("AUTO_HIDE_VIRTUAL_TOOLBAR_TIMEOUT", timeout)
    }

    override fun setVirtualToolbarPosition(position: VirtualToolbarPosition) {
        // Each position has its own signal, sent with true. Any position other than LEFT or RIGHT
        // only logs an error and sends nothing.
        when (position) {
            VirtualToolbarPosition.LEFT -> touchpanelManager.transport.sendSignal("SET_VIRTUAL_TOOLBAR_POSITION_LEFT", true)
            VirtualToolbarPosition.RIGHT -> touchpanelManager.transport.sendSignal("SET_VIRTUAL_TOOLBAR_POSITION_RIGHT", true)
            else -> Timber.e("setVirtualToolbarPosition implementation for $position is not available")
        }
    }

    override fun setVirtualToolbarVisibility(isVisible: Boolean) {
        touchpanelManager.transport.sendSignal("VIRTUAL_TOOLBAR_ENABLED", isVisible)
    }

    override fun enableOrDisableScreensaver(isEnabled: Boolean) {
        Timber.i("enableOrDisableScreensaver($isEnabled)")
        touchpanelManager.transport.sendSignal("DISPLAY_SCREENSAVER", isEnabled)
    }

    //endregion

    //region get

    override fun getProperty(propertyName: TouchpanelPropertyName): TouchpanelProperty {
        Timber.i("getProperty($propertyName)")
        // UnsetPropertyException from the manager is passed on unchanged, and setDoNotDisturb
        // relies on that.
        return touchpanelManager.getProperty(propertyName)
    }
    //endregion


    //region suspend
    override fun enableSuspend() {
        touchpanelManager.enableSuspend()
    }

    override fun disableSuspend() {
        touchpanelManager.disableSuspend()
    }
    //endregion

    override fun setWifiDiagCrpcIp(ipAddress: String) {
        // The address string is sent as given, with no parsing.
        touchpanelManager.transport.sendSignal(SignalNameConstants.WIFI_DIAG_CIP_LIST, ipAddress)
    }

    override fun runWifiDiagnostics() {
        // A pulse with no value; results come back through whatever the panel reports later.
        touchpanelManager.transport.pulseSignal(SignalNameConstants.WIFI_RUN_DIAGNOSTICS)
    }

}
