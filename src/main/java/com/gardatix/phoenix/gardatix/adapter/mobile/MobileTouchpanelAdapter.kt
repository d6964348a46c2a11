/*
 * Fills the touchpanel slot on the phone build. The setter and command methods only log through
 * Timber, the Boolean ones return false, register reports failure without logging, and getProperty
 * throws. The class is open, so a subclass can override single methods while inheriting these
 * no-op defaults. voiceRegistrationObjectName is the only state, a plain stored property.
 */
package com.gardatix.phoenix.gardatix.adapter.mobile

import com.gardatix.phoenix.gardatix.adapter.common.TouchpanelAdapter
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelPropertyName
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelToUI
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.VirtualToolbarPosition
import com.gardatix.phoenix.hardkeytypelib.model.HardKeyTypes
import timber.log.Timber

open class MobileTouchpanelAdapter: TouchpanelAdapter {
    /**
     * Stored as given and read back unchanged; it starts null and nothing in this class reads it.
     */
    override var voiceRegistrationObjectName: String? = null

    /**
     * Logged at info level, like enterSetup and setLanguage; the other no-op calls log at warn, so
     * a warn-only log filter hides these three.
     */
    override fun setVoiceServiceUrl(voiceUrl: String) {
        Timber.i("cannot call setVoiceServiceUrl in phone APK")
    }

    /**
     * Returns false and stores nothing, so a later launchSonosApp has no URI to use.
     */
    override fun setSonosAppUri(appUri: String): Boolean{
        Timber.w("cannot call setSonosAppUri in phone APK")
        return false
    }

    override fun launchSonosApp(){
        Timber.w("cannot call launchSonosApp in phone APK")
    }

    override fun setTimeZoneId(timeZoneId: Int) {
        Timber.w("cannot call setTimeZoneId in phone APK")
    }

    override fun hideSonosApp() {
        Timber.w("cannot call hideSonosApp in phone APK")
    }

    /**
     * Returns false and keeps no reference to toUI, so no TouchpanelToUI callbacks are ever made.
     */
    override fun register(toUI: TouchpanelToUI): Boolean{
        return false
    }

    override fun enterSetup() {
        Timber.i("cannot call enterSetup in phone APK")
    }

    override fun setLanguage(language: String) {
        Timber.i("cannot call setLanguage in phone APK")
    }

    override fun enableSuspend() {
        Timber.w("cannot call enableSuspend in phone APK")
    }

    override fun disableSuspend() {
        Timber.w("cannot call disableSuspend in phone APK")
    }

    override fun setWifiDiagCrpcIp(ipAddress: String) {
        Timber.w("cannot call setWifiDiagCrpcIp in phone APK")
    }

    override fun runWifiDiagnostics() {
        Timber.w("cannot call runWifiDiagnostics in phone APK")
    }

    /**
     * The logged text says setVirtualAutoHideTimeout rather than this method's name, so log
     * searches must use that spelling.
     */
    override fun setVirtualToolbarAutoHideTimeout(timeout: Int) {
        Timber.w("cannot call setVirtualAutoHideTimeout in phone APK")
    }

    override fun setVirtualToolbarPosition(position: VirtualToolbarPosition) {
        Timber.w("cannot call setVirtualToolbarPosition in phone APK")
    }

    override fun setVirtualToolbarVisibility(isVisible: Boolean) {
        Timber.w("cannot call setVirtualToolbarVisibility in phone APK")
    }

    /**
     * Both backlight setters report false for every key type and status.
     */
    override fun setHardkeyBacklightStatus(hardkeyType: HardKeyTypes, backlightStatus: Boolean): Boolean {
        Timber.w("cannot call setHardkeyBacklightStatus in phone APK")
        return false
    }

    override fun setVirtualBacklightStatus(hardkeyType: HardKeyTypes, backlightStatus: Boolean): Boolean {
        Timber.w("cannot call setVirtualBacklightStatus in phone APK")
        return false
    }

    override fun enableOrDisableScreensaver(isEnabled: Boolean) {
        Timber.w("cannot call enableOrDisableScreensaver in phone APK")
    }

    override fun setMediaVolumeMute(isOn: Boolean) {
        Timber.w("cannot call setMediaVolumeMute in phone APK")
    }

    override fun setDisplayAutoBrightness(isOn: Boolean) {
        Timber.w("cannot call setDisplayAutoBrightness in phone APK")
    }

    override fun setDisplayBrightness(level: Int){
        Timber.w("cannot call setDisplayBrightness in phone APK")
    }

    override fun setDisplayTimeout(timeout: Int) {
        Timber.w("cannot call setDisplayTimeout in phone APK")
    }

    /**
     * Logs under the name setHardkeyWakesLcdOn, which differs from this method's name.
     */
    override fun setHardkeyWakesLcd(isOn: Boolean) {
        Timber.w("cannot call setHardkeyWakesLcdOn in phone APK")
    }

    /**
     * Logged as setSystemVolumeMuteOn, so log searches must use that spelling.
     */
    override fun setSystemVolumeMute(isOn: Boolean) {
        Timber.w("cannot call setSystemVolumeMuteOn in phone APK")
    }

    override fun setSystemVolumeLevel(level: Int) {
        Timber.w("cannot call setSystemVolumeLevel in phone APK")
    }

    override fun playTest() {
        Timber.w("cannot call playTest in phone APK")
    }

    override fun setMediaVolumeLevel(level: Int) {
        Timber.w("cannot call setMediaVolumeLevel in phone APK")
    }

    override fun setDoNotDisturb(rejectNewCall: Boolean) {
        Timber.w("cannot call setDoNotDisturb in phone APK")
    }

    /**
     * Throws IllegalAccessException rather than returning a TouchpanelProperty. Kotlin does not
     * require callers to catch it, so any property query on this build fails at runtime.
     */
    override fun getProperty(propertyName: TouchpanelPropertyName): TouchpanelProperty {
        throw IllegalAccessException("Cannot query TouchpanelProperty in phone APK")
    }

}
