/*
 * Declares the touch panel settings operations that callers use. Most settings pair a Completable
 * setter with a Flowable reader. Some members only read, such as wifiIpAddress, firmwareVersion
 * and sonosAppForward. Most readers emit raw TouchpanelProperty types, while screensaverEnabled,
 * displayTimeout, systemVolume and virtualToolbarTimeout emit plain values.
 */
package com.gardatix.phoenix.settingslib.source

import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.settingslib.model.VirtualToolbarTimeoutSelectionValue
import com.gardatix.phoenix.touchpanelsettingslib.model.TimeoutSelectionValue

import io.reactivex.Completable
import io.reactivex.Flowable

interface TouchpanelSource {
    fun screensaverEnabled(): Flowable<Boolean>
    fun enableOrDisableScreensaver(isEnabled: Boolean): Completable
    /**
     * Takes a TimeoutSelectionValue but reads back an Int, so callers map between the two.
     */
    fun setDisplayTimeout(timeoutSelectionValue: TimeoutSelectionValue): Completable
    fun displayTimeout(): Flowable<Int>
    fun setAutoBrightness(isOn: Boolean): Completable
    fun autoBrightness(): Flowable<TouchpanelProperty.DisplayAutoBrightness>
    fun setVirtualToolbarEnabled(isEnabled: Boolean): Completable
    fun virtualToolbarEnabled(): Flowable<TouchpanelProperty.VirtualToolbarEnabled>
    /**
     * Unlike the display timeout, this pair uses VirtualToolbarTimeoutSelectionValue in both
     * directions.
     */
    fun setVirtualToolbarTimeout(virtualToolbarTimeoutSelectionValue: VirtualToolbarTimeoutSelectionValue): Completable
    fun virtualToolbarTimeout(): Flowable<VirtualToolbarTimeoutSelectionValue>
    fun setWakeOnHardkey(enabled: Boolean): Completable
    fun wakeOnHardkey(): Flowable<TouchpanelProperty.HardkeyWakesLcd>
    fun wifiIpAddress(): Flowable<TouchpanelProperty.IpAddress>
    fun enetIpAddress(): Flowable<TouchpanelProperty.IpAddress>
    fun setSystemVolume(level: Int): Completable
    fun systemVolume(): Flowable<Int>
    fun setMediaMute(isOn: Boolean): Completable
    fun mediaMute(): Flowable<TouchpanelProperty.MediaVolumeMuteOn>
    fun setSystemMute(isOn: Boolean): Completable
    fun systemMute(): Flowable<TouchpanelProperty.SystemVolumeMuteOn>
    /**
     * The parameter is named rejectCall, while the reader emits IntercomDoNotDisturb.
     */
    fun setDoNotDisturb(rejectCall: Boolean): Completable
    fun doNotDisturb(): Flowable<TouchpanelProperty.IntercomDoNotDisturb>
    /**
     * Has no matching reader.
     */
    fun triggerPlayTest(): Completable
    fun firmwareVersion(): Flowable<TouchpanelProperty.FirmwareVersion>
    fun systemLanguage(): Flowable<TouchpanelProperty.SystemLanguage>
    fun backlightOff(): Flowable<TouchpanelProperty.SystemBacklightOff>
    fun sonosAppForward(): Flowable<TouchpanelProperty.SonosAppForward>
}
