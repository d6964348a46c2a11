/*
 * Typed touchpanel settings and status readings as a closed set of immutable values, each subclass
 * holding one setting or reading, with the base class stamping every instance with its creation
 * time in milliseconds.
 */
package com.gardatix.phoenix.gardatix.facade_touchpanel.data

/**
 * The timestamp default is evaluated on each construction, copy() included. Data class equals and
 * hashCode use only subclass constructor fields, so LcdBrightness(50) created at two different
 * times compares equal.
 */
sealed class TouchpanelProperty(
    val timestamp: Long = System.currentTimeMillis()
) {
    data class LcdBrightness(val level : Int) : TouchpanelProperty()
    data class DisplayTimeoutValue(val timeout : Int) : TouchpanelProperty()
    data class DisplayAutoBrightness(val isOn : Boolean) : TouchpanelProperty()
    data class SystemVolumeMuteOn(val isOn : Boolean) : TouchpanelProperty()
    data class SystemVolumeLevel(val value : Int) : TouchpanelProperty()
    data class MediaVolumeLevel(val value : Int) : TouchpanelProperty()
    data class MediaVolumeMuteOn(val isOn : Boolean) : TouchpanelProperty()
    data class ScreensaverOn(val isOn : Boolean) : TouchpanelProperty()
    data class HardkeyWakesLcd(val isOn : Boolean) : TouchpanelProperty()
    data class SystemLanguage(val language : String) : TouchpanelProperty()
    data class FirmwareVersion(val version : String) : TouchpanelProperty()
    data class DeviceModel(val model : String) : TouchpanelProperty()
    /**
     * isWifi marks whether addr belongs to the Wi-Fi link.
     */
    data class IpAddress(val addr : String, val isWifi: Boolean) : TouchpanelProperty()
    /**
     * With no argument, rejectCall is false.
     */
    data class IntercomDoNotDisturb(val rejectCall: Boolean = false) : TouchpanelProperty()
    data class SystemBacklightOff(val isOff : Boolean) : TouchpanelProperty()
    data class WifiSsidCount(val count : Int) : TouchpanelProperty()
    data class WifiConnected(val isConnected : Boolean) : TouchpanelProperty()
    data class VirtualToolbarAutoHideTimeout(val timeout: Int) : TouchpanelProperty()
    data class VirtualToolbarEnabled(val isEnabled: Boolean) : TouchpanelProperty()

    data class SonosAppForward(val isForward: Boolean) : TouchpanelProperty()
}
