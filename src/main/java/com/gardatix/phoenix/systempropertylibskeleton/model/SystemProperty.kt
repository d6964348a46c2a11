/*
 * Defines a closed set of system settings and events, each a data class that pairs one typed value
 * with a fixed signal name string and a creation time. The sealed base with a private constructor
 * lets only the nested classes extend it, so a when over a SystemProperty can cover every case
 * without an else branch. Callers build an instance with its value, then read value, signalName
 * and timestamp through the base type. Reading value through the base type returns the subclass's
 * typed override.
 */
package com.gardatix.phoenix.systempropertylibskeleton.model

/**
 * The timestamp is taken once, when each instance is built. It is not in any subclass's primary
 * constructor, so the generated equals, hashCode and toString ignore it. A copy call builds a new
 * instance and so stamps a new time.
 */
sealed class SystemProperty private constructor(
        open val value: Any?,
        val signalName: String,
        val timestamp: Long = System.currentTimeMillis()
) {
    /**
     * Generated equality checks the concrete class as well as value. So DisplayTimeoutValue(30)
     * equals another DisplayTimeoutValue(30) built later, yet never SystemVolumeLevel(30), even
     * though both hold an Int.
     */
    data class DisplayTimeoutValue(override val value: Int) : SystemProperty(value, "DISPLAY_TIMEOUT")
    data class DisplayAutoBrightness(override val value: Boolean) : SystemProperty(value, "DISPLAY_AUTO_BRIGHTNESS")

    data class SystemVolumeMuteOn(override val value: Boolean) : SystemProperty(value, "SYSTEM_VOLUME_MUTE")
    data class SystemVolumeLevel(override val value: Int) : SystemProperty(value, "SYSTEM_AUDIO_VOL_LEVEL")

    data class MediaVolumeLevel(override val value: Int) : SystemProperty(value, "MEDIA_VOLUME_LEVEL")
    data class MediaVolumeMuteOn(override val value: Boolean) : SystemProperty(value, "MEDIA_VOLUME_MUTE")

    data class ScreensaverOn(override val value: Boolean) : SystemProperty(value, "DISPLAY_SCREENSAVER")
    data class HardkeyWakesLcd(override val value: Boolean) : SystemProperty(value, "DISPLAY_HARDKEY_WAKES_LCD")

    data class SystemLanguage(override val value: String) : SystemProperty(value, "SYSTEM_LANGUAGE")

    data class DeviceModel(override val value: String) : SystemProperty(value, "DEVICE_MODEL")

    data class IpAddress(override val value: String) : SystemProperty(value, "ENET_IP_ADDRESS")

    /**
     * Defaults to false, so IntercomDoNotDisturb() carries the off state, whereas TriggerWiFiList,
     * ExtendSuspendTimeout and EnterSetup default to true when built with no argument.
     */
    data class IntercomDoNotDisturb(override val value: Boolean = false) : SystemProperty(value, "INTERCOM_DO_NOT_DISTURB")

    data class ProximitySensorActive(override val value: Boolean) : SystemProperty(value, "PROXIMITY_SENSOR_ACTIVE")

    data class TriggerWiFiList(override val value: Boolean = true) : SystemProperty(value, "TRIGGER_WIFI_LIST")

    data class WapsConfigured(override val value: Boolean) : SystemProperty(value, "WIFI_SSID_COUNT")

    data class WifiConnected(override val value: Boolean) : SystemProperty(value, "WIFI_CONNECTED")

    data class ExtendSuspendTimeout(override val value: Boolean = true) : SystemProperty(value, "EXTEND_SUSPEND_TIMEOUT")

    /**
     * These four all carry Int values and differ only by class and signal name. A handler must
     * match on the class, not on the value's type, to tell docked from undocked standby and
     * suspend apart.
     */
    data class DisplayDockedStandby(override val value: Int) : SystemProperty(value, "DISPLAY_DOCKED_STANDBY")
    data class DisplayUnDockedStandby(override val value: Int) : SystemProperty(value, "DISPLAY_UNDOCKED_STANDBY")
    data class DisplayDockedSuspend(override val value: Int) : SystemProperty(value, "DISPLAY_DOCKED_SUSPEND")
    data class DisplayUnDockedSuspend(override val value: Int) : SystemProperty(value, "DISPLAY_UNDOCKED_SUSPEND")
    data class DeviceSuspendState(override val value: Boolean) : SystemProperty(value, "DEVICE_SUSPEND_STATE")
    data class DeviceResumeState(override val value: Boolean) : SystemProperty(value, "DEVICE_RESUME_STATE")

    data class BatteryLevel(override val value: Int) : SystemProperty(value, "BATTERY_LEVEL")
    data class BatteryIsCharging(override val value: Boolean) : SystemProperty(value, "BATTERY_IS_CHARGING")

    data class AutoBrightnessEnabled(override val value: Boolean) : SystemProperty(value, "DISPLAY_IS_AUTO_BRIGHTNESS_ENABLED")

    data class WifiIpAddress(override val value: String) : SystemProperty(value, "WIFI_IP_ADDRESS")

    //Voice related signals
    data class VoiceRegistrationRequest(override val value: Boolean) : SystemProperty(value, "VOICE_REGISTRATION_REQUEST")

    data class VoiceUnregistrationRequest(override val value: Boolean) : SystemProperty(value, "VOICE_UNREGISTRATION_REQUEST")

    data class PairingVerificationResponse(override val value: String) : SystemProperty(value, "PAIRING_VERIFICATION")

    data class CloudURL(override val value: String) : SystemProperty(value, "CLOUD_URL")

    data class DefaultLocation(override val value: String) : SystemProperty(value, "DEFAULT_LOCATION")

    data class VoiceMode(override val value: Boolean) : SystemProperty(value, "SET_VOICE_MODE")

    data class TimeZoneId(override val value: Int) : SystemProperty(value, "TIME_ZONE_ID")

    /**
     * Like SpeechToTextEnabled, ActiveVoiceRequest, VoiceCaptureStart and VoiceCaptureStop, this
     * can be built with no argument, taking its String default.
     */
    data class DialogClientEnabled(override val value: String = "") : SystemProperty(value, "DIALOG_CLIENT_ENABLED")

    data class SpeechToTextEnabled(override val value: String = "") : SystemProperty(value, "SPEECH_TO_TEXT_ONLINE")

    data class VoiceCaptureText(override val value: String) : SystemProperty(value, "VOICE_CAPTURE_TEXT")

    data class VoiceCommandText(override val value: String) : SystemProperty(value, "VOICE_COMMAND_TEXT")

    data class VoiceCommandResult(override val value: String) : SystemProperty(value, "VOICE_COMMAND_RESULT")

    data class VoiceMicrophoneLevel(override val value: String) : SystemProperty(value, "VOICE_MICROPHONE_LEVEL")

    /**
     * Uses the same signal name as SpeechToTextEnabled, so code keyed only on signalName treats
     * both alike; only their classes set them apart.
     */
    data class SpeechToTextOnline(override val value: String) : SystemProperty(value, "SPEECH_TO_TEXT_ONLINE")

    data class RegistrationResponse(override val value: String) : SystemProperty(value, "REGISTRATION_RESPONSE")

    data class VoiceRequestStatus(override val value: String) : SystemProperty(value, "VOICE_REQUEST_STATUS")

    data class SelectedLanguage(override val value: String) : SystemProperty(value, "SELECTED_LANGUAGE")

    data class ActiveVoiceRequest(override val value: String = "") : SystemProperty(value, "VOICE_REQUEST_ACTIVE")

    data class FetchLanguages(override val value: Boolean) : SystemProperty(value, "UPDATE_LANGUAGES")

    data class OutputLanguages(override val value: String) : SystemProperty(value, "LANGUAGES_OUTPUT")

    data class VoiceCaptureStart(override val value: String= "") : SystemProperty(value, "START_VOICE_CAPTURE")

    data class VoiceCaptureStop(override val value: String = "") : SystemProperty(value, "STOP_VOICE_CAPTURE")

    data class SystemBacklightOff(override val value: Boolean) : SystemProperty(value, "SYSTEM_BACKLIGHT_OFF")

    data class EnterSetup(override val value: Boolean = true) : SystemProperty(value, "TRIGGER_SETUP_MODE")

    data class LcdBrightness(override val value: Int) : SystemProperty(value, "DISPLAY_LCD_BRIGHTNESS_LEVEL")

    /**
     * As with every class here, toString prints only the class name and the value field, for
     * example FirmwareVersion(value=x) for an input of x. It omits the signal name and the
     * timestamp.
     */
    data class FirmwareVersion(override val value: String) : SystemProperty(value, "FIRMWARE_VERSION")
}
