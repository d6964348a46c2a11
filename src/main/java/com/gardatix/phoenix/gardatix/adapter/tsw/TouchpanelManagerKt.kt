/*
 * Declares the touchpanel signal names and three lookup tables that turn a named signal's raw
 * value into a TouchpanelProperty. A caller picks the table matching the value's type (Int, String
 * or Boolean), looks up the signal name and invokes the stored function with the value. A name
 * absent from a table makes a map lookup return null. The JvmName annotation sets the JVM class
 * name for these top-level declarations.
 */
@file:JvmName("TouchpanelManagerKt")

package com.gardatix.phoenix.gardatix.adapter.tsw

import com.gardatix.phoenix.gardatix.facade_touchpanel.SignalNameConstants
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty

private const val BACKLIGHT_PULSE_PERIOD_MS = 8000L
private const val PULSE_COUNT = 25

/**
 * Some names here, such as DISPLAY_LCD_BRIGHTNESS_UP or AUDIO_TEST_WAVE, have no entry in any
 * provider table, while FIRMWARE_VERSION and DEVICE_MODEL appear only in the String table.
 */
internal val mSignalList = listOf(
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
    "CRPC_DISCOVERED_ENDPOINTS",
    "SONOS_APP_FORWARD"
)

/**
 * Each value is a constructor reference, so looking up "DISPLAY_TIMEOUT" and invoking the result
 * with 30 yields TouchpanelProperty.DisplayTimeoutValue(30).
 */
internal val signalNameToIntTouchpanelPropertyProvider = mapOf<String, (Int) -> TouchpanelProperty>(
    "DISPLAY_LCD_BRIGHTNESS_LEVEL" to TouchpanelProperty::LcdBrightness,
    "DISPLAY_TIMEOUT" to TouchpanelProperty::DisplayTimeoutValue,
    "SYSTEM_AUDIO_VOL_LEVEL" to TouchpanelProperty::SystemVolumeLevel,
    "MEDIA_VOLUME_LEVEL" to TouchpanelProperty::MediaVolumeLevel,
    SignalNameConstants.WIFI_SSID_COUNT_SIGNAL_NAME to TouchpanelProperty::WifiSsidCount,
    "AUTO_HIDE_VIRTUAL_TOOLBAR_TIMEOUT" to TouchpanelProperty::VirtualToolbarAutoHideTimeout
)

/**
 * Both IP address signals build the same IpAddress type, and only the second argument tells them
 * apart: false for "ENET_IP_ADDRESS" and true for "WIFI_IP_ADDRESS".
 */
internal val signalNameToStringTouchpanelPropertyProvider = mapOf<String, (String) -> TouchpanelProperty>(
    "SYSTEM_LANGUAGE" to TouchpanelProperty::SystemLanguage,
    "FIRMWARE_VERSION" to TouchpanelProperty::FirmwareVersion,
    "DEVICE_MODEL" to TouchpanelProperty::DeviceModel,
    "ENET_IP_ADDRESS" to { TouchpanelProperty.IpAddress(it, false) },
    "WIFI_IP_ADDRESS" to { TouchpanelProperty.IpAddress(it, true) }
)

/**
 * Each Boolean signal maps one-to-one onto a property constructor that takes the flag unchanged.
 */
internal val signalNameToBooleanTouchpanelPropertyProvider = mapOf<String, (Boolean) -> TouchpanelProperty>(
    "DISPLAY_AUTO_BRIGHTNESS" to TouchpanelProperty::DisplayAutoBrightness,
    "MEDIA_VOLUME_MUTE" to TouchpanelProperty::MediaVolumeMuteOn,
    "SYSTEM_VOLUME_MUTE" to TouchpanelProperty::SystemVolumeMuteOn,
    "DISPLAY_SCREENSAVER" to TouchpanelProperty::ScreensaverOn,
    "DISPLAY_HARDKEY_WAKES_LCD" to TouchpanelProperty::HardkeyWakesLcd,
    "INTERCOM_DO_NOT_DISTURB" to TouchpanelProperty::IntercomDoNotDisturb,
    "SYSTEM_BACKLIGHT_OFF" to TouchpanelProperty::SystemBacklightOff,
    "WIFI_CONNECTED" to TouchpanelProperty::WifiConnected,
    "VIRTUAL_TOOLBAR_ENABLED" to TouchpanelProperty::VirtualToolbarEnabled,
    "SONOS_APP_FORWARD" to TouchpanelProperty::SonosAppForward
)
