/*
 * Declares the calls the UI makes into the touchpanel layer: reading a TouchpanelProperty by name,
 * plus setters and commands for display, volume, language, time zone, backlights, the virtual
 * toolbar, the voice service, the screensaver, suspend, Wi-Fi diagnostics and the Sonos app. The
 * opposite direction is declared by TouchpanelToUI, whose single callback carries a changed
 * TouchpanelProperty.
 */
package com.gardatix.phoenix.gardatix.facade_touchpanel

import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.VirtualToolbarPosition
import com.gardatix.phoenix.hardkeytypelib.model.HardKeyTypes

interface UIToTouchpanel {

    /*==========================================================================*
    *  FUNCTIONS
    *==========================================================================*/


    fun getProperty(propertyName: TouchpanelPropertyName): TouchpanelProperty


    fun enterSetup()

    /**
     * The level is a plain Int; this interface sets no range on it, nor on the other level and
     * timeout values below.
     */
    fun setDisplayBrightness(level: Int)


    /**
     * System and media volume each have separate mute and level setters, so muting is a distinct
     * call from changing the level.
     */
    fun setSystemVolumeMute(isOn: Boolean)

    fun setSystemVolumeLevel(level: Int)

    fun setMediaVolumeMute(isOn: Boolean)

    fun setMediaVolumeLevel(level: Int)


    fun setDisplayAutoBrightness(isOn: Boolean)

    fun setDoNotDisturb(rejectNewCall: Boolean)

    fun setDisplayTimeout(timeout: Int)

    fun setHardkeyWakesLcd(isOn: Boolean)


    //region ------------------------------------------------- Language ---------------------------------------------------------------

    fun setLanguage(language: String)

    //endregion ----------------------------------------------------------------------------------------------------------------------


    //region ----------------------------------------------- Timezone -------------------------------------------------------------

    fun setTimeZoneId(timeZoneId: Int)

    //endregion ----------------------------------------------------------------------------------------------------------------------

    //region -------------------------------------------- Backlight Status --------------------------------------------------------

    fun setVirtualBacklightStatus(hardkeyType: HardKeyTypes, backlightStatus: Boolean): Boolean

    /**
     * Has the same shape as setVirtualBacklightStatus but targets the Hardkey backlight; both
     * report a Boolean outcome to the caller.
     */
    fun setHardkeyBacklightStatus(hardkeyType: HardKeyTypes, backlightStatus: Boolean): Boolean

    //endregion ----------------------------------------------------------------------------------------------------------------------

    //region -------------------------------------------- Virtual Toolbar --------------------------------------------------------

    fun setVirtualToolbarPosition(position: VirtualToolbarPosition)

    fun setVirtualToolbarVisibility(isVisible: Boolean)

    fun setVirtualToolbarAutoHideTimeout(timeout: Int)

    //endregion

    //region ------------------------------------------------ Voice Assistant ------------------------------------------------

    fun setVoiceServiceUrl(voiceUrl: String)

    /**
     * Name of the object implementing IVoiceControlRegistration; null until one is found.
     */
    var voiceRegistrationObjectName: String?

    //endregion ----------------------------------------------------------------------------------------------------------------------
    fun enableOrDisableScreensaver(isEnabled: Boolean)


    /**
     * The IP address is passed as a String, so the type does not enforce its format.
     */
    fun setWifiDiagCrpcIp(ipAddress: String)


    fun runWifiDiagnostics()

    fun playTest()

    /**
     * Suspend is disabled and enabled by two argument-free calls rather than by a Boolean setter
     * like the others here.
     */
    fun disableSuspend()

    fun enableSuspend()

    //region ------------------------------------------------- Sonos ---------------------------------------------------------------

    fun launchSonosApp()

    /**
     * Of the three Sonos calls, only setSonosAppUri returns a Boolean.
     */
    fun hideSonosApp()

    //endregion ----------------------------------------------------------------------------------------------------------------------
    fun setSonosAppUri(appUri: String) : Boolean

}
