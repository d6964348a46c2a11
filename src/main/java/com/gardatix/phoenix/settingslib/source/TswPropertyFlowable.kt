/*
 * Hands out one shared stream per touchpanel property, cached by property name. Each stream first
 * emits the panel's current value and then passes on the matching updates from
 * queryTouchpanelProperties(). The current value is read through uiToTouchpanel, or replaced by a
 * fixed default when that read throws. The cache map is guarded by this object's monitor. When a
 * stream terminates or is cancelled, doFinally drops its entry, so the next request for that name
 * builds a new stream.
 */
package com.gardatix.phoenix.settingslib.source

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelPropertyName
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.crestronwrapper.usecase.QueryTouchpanelProperties
import com.gardatix.phoenix.settingslib.util.SettingsLibTranslation

import io.reactivex.Flowable

import timber.log.Timber

class TswPropertyFlowable(
    private val uiToTouchpanel: UIToTouchpanel,
    private val queryTouchpanelProperties: QueryTouchpanelProperties,
    private val translation: SettingsLibTranslation
) {
    /**
     * Keyed by name only: the propertyType of the first caller sets the filter for every later
     * caller of that name, until doFinally removes the entry.
     */
    private val propertyFlowables = HashMap<TouchpanelPropertyName, Flowable<TouchpanelProperty>>()

    /**
     * Callers must pass the TouchpanelProperty subclass that belongs to propertyName, because the
     * initial value is never checked against propertyType and the final cast is unchecked.
     */
    @Synchronized
    fun <T : TouchpanelProperty> getPropertyFlowable(
        propertyName: TouchpanelPropertyName,
        propertyType: Class<T>
    ): Flowable<T> {
        // The factory runs only when no stream is cached for this name. Filter example: for
        // WIFI_IP_ADDRESS_PROPERTY, IpAddress(x, true) passes and IpAddress(x, false) is dropped;
        // for ENET_IP_ADDRESS_PROPERTY it is the reverse; other types pass on the class check
        // alone.
        val flowable = propertyFlowables.getOrPut(
            key = propertyName,
            defaultValue = {
                val initialProperty = try {
                    uiToTouchpanel.getProperty(propertyName)
                } catch (e: Exception) {
                    // A failed read is logged and replaced by a default, so the stream still
                    // starts with a value instead of failing.
                    Timber.w(e)
                    getDefaultValue(propertyName)
                }
                queryTouchpanelProperties()
                    // The Ethernet and Wi-Fi addresses share the IpAddress class; isWifi tells
                    // them apart.
                    .filter { propertyType.isInstance(it) && (it !is TouchpanelProperty.IpAddress || it.isWifi == (propertyName == TouchpanelPropertyName.WIFI_IP_ADDRESS_PROPERTY)) }
                    .startWith(initialProperty)
                    .doFinally {
                        // Runs when the upstream of shareReplayLatest ends, possibly on another
                        // thread, so it takes the same monitor as getPropertyFlowable before
                        // touching the map.
                        @Suppress("LABEL_NAME_CLASH")
                        synchronized(this@TswPropertyFlowable) {
                            this@TswPropertyFlowable.propertyFlowables.remove(propertyName)
                        }
                    }
                    .shareReplayLatest()
            }
        )

        @Suppress("UNCHECKED_CAST")
        return flowable as Flowable<T>
    }

    /**
     * Used only when the current value cannot be read: false for flags, 0 for numbers,
     * translation.unknown() for text. The when has no else branch, so each TouchpanelPropertyName
     * needs its own case, and each IpAddress default carries the isWifi flag that the filter
     * expects for its name.
     */
    private fun getDefaultValue(propertyName: TouchpanelPropertyName): TouchpanelProperty {
        Timber.d("Unknown Value for $propertyName. Using Default value")
        return when (propertyName) {
            TouchpanelPropertyName.DISPLAY_IS_AUTO_BRIGHTNESS_ON_PROPERTY -> TouchpanelProperty.DisplayAutoBrightness(
                false
            )
            TouchpanelPropertyName.DISPLAY_LCD_BRIGHTNESS_LEVEL_PROPERTY -> TouchpanelProperty.LcdBrightness(
                0
            )
            TouchpanelPropertyName.DISPLAY_TIMEOUT_PROPERTY -> TouchpanelProperty.DisplayTimeoutValue(
                0
            )
            TouchpanelPropertyName.DISPLAY_IS_HARDKEY_WAKES_LCD_PROPERTY -> TouchpanelProperty.HardkeyWakesLcd(
                false
            )
            TouchpanelPropertyName.DISPLAY_IS_SCREENSAVER_ON_PROPERTY -> TouchpanelProperty.ScreensaverOn(
                false
            )
            TouchpanelPropertyName.SYSTEM_VOLUME_IS_MUTE_ON_PROPERTY -> TouchpanelProperty.SystemVolumeMuteOn(
                false
            )
            TouchpanelPropertyName.SYSTEM_AUDIO_VOLUME_LEVEL_PROPERTY -> TouchpanelProperty.SystemVolumeLevel(
                0
            )
            TouchpanelPropertyName.MEDIA_VOLUME_IS_MUTE_ON_PROPERTY -> TouchpanelProperty.MediaVolumeMuteOn(
                false
            )
            TouchpanelPropertyName.MEDIA_VOLUME_LEVEL_PROPERTY -> TouchpanelProperty.MediaVolumeLevel(
                0
            )
            TouchpanelPropertyName.INTERCOM_DO_NOT_DISTURB_PROPERTY -> TouchpanelProperty.IntercomDoNotDisturb(
                false
            )
            TouchpanelPropertyName.DEVICE_MODEL_PROPERTY -> TouchpanelProperty.DeviceModel(
                translation.unknown()
            )
            TouchpanelPropertyName.FIRMWARE_VERSION_PROPERTY -> TouchpanelProperty.FirmwareVersion(
                translation.unknown()
            )
            TouchpanelPropertyName.ENET_IP_ADDRESS_PROPERTY -> TouchpanelProperty.IpAddress(
                translation.unknown(), false
            )
            TouchpanelPropertyName.WIFI_IP_ADDRESS_PROPERTY -> TouchpanelProperty.IpAddress(
                translation.unknown(), true
            )
            TouchpanelPropertyName.SYSTEM_LANGUAGE_PROPERTY -> TouchpanelProperty.SystemLanguage(
                translation.unknown()
            )
            TouchpanelPropertyName.SYSTEM_BACKLIGHT_OFF_PROPERTY -> TouchpanelProperty.SystemBacklightOff(
                false
            )
            TouchpanelPropertyName.VIRTUAL_TOOLBAR_AUTO_HIDE_TIMEOUT_PROPERTY -> TouchpanelProperty.VirtualToolbarAutoHideTimeout(
                0
            )
            TouchpanelPropertyName.VIRTUAL_TOOLBAR_ENABLED_PROPERTY -> TouchpanelProperty.VirtualToolbarEnabled(
                false
            )
            TouchpanelPropertyName.SONOS_APP_FORWARD_PROPERTY -> TouchpanelProperty.SonosAppForward(false)
        }
    }
}
