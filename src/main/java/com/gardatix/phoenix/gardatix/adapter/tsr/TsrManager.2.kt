package com.gardatix.phoenix.gardatix.adapter.tsr

import com.gardatix.phoenix.gardatix.facade_touchpanel.SignalNameConstants
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty

/**
 * Signal names kept as plain strings in the listed order. A List keeps duplicates, so an entry
 * added twice stays twice.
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

private const val BACKLIGHT_PULSE_PERIOD_MS = 8000L
private const val PULSE_COUNT = 25

/**
 * Maps a signal name to a factory for its integer value. Keys match only as exact, case-sensitive
 * strings, and Map.get returns null for a name that is not listed.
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
 * Both IP signals build the same IpAddress type. The second argument is the only thing that tells
 * them apart: false for the wired (ENET) address, true for Wi-Fi.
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
 * Boolean-valued signals. Each factory passes the flag through unchanged into its property type.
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
