package com.gardatix.phoenix.settingslib.source

import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelPropertyName
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.settingslib.model.VirtualToolbarTimeoutSelectionValue
import com.gardatix.phoenix.settingslib.util.convertFromJoinToPercent
import com.gardatix.phoenix.settingslib.util.convertFromPercentToJoin
import com.gardatix.phoenix.settingslib.util.convertVirtualToolbarHideTimeoutPropertyToEnum
import com.gardatix.phoenix.touchpanelsettingslib.model.TimeoutSelectionValue

import io.reactivex.Completable
import io.reactivex.Flowable

import timber.log.Timber

/**
 * Implementation class for TouchpanelSource
 *
 * @param uiToTouchpanel an instance of UIToTouchpanel
 * @param doNotDisturbPropertyStorage an instance of DoNotDisturbPropertyStorage
 * @param tswPropertyFlowable an instance of TswPropertyFlowable
 */
class TouchpanelSourceImpl(
    private val uiToTouchpanel: UIToTouchpanel,
    private val doNotDisturbPropertyStorage: DoNotDisturbPropertyStorage,
    private val tswPropertyFlowable: TswPropertyFlowable
) : TouchpanelSource {
    /**
     * Set display auto brightness on or off
     * @param isOn boolean representing on or off
     *
     * @return completable
     */
    override fun setAutoBrightness(isOn: Boolean): Completable = Completable.fromAction { uiToTouchpanel.setDisplayAutoBrightness(isOn) }

    /**
     * Set the display timeout
     * @param timeoutSelectionValue an enum representing a specific time value
     *
     * @return completeable
     */
    override fun setDisplayTimeout(timeoutSelectionValue: TimeoutSelectionValue): Completable =
        Completable.fromAction { uiToTouchpanel.setDisplayTimeout(timeoutSelectionValue.timeout) }

    /**
     * This emits the raw timeout int from the property. Unlike virtualToolbarTimeout(), it is not
     * mapped back to TimeoutSelectionValue, so callers compare it against
     * TimeoutSelectionValue.timeout themselves.
     */
    override fun displayTimeout(): Flowable<Int> =
        tswPropertyFlowable
            .getPropertyFlowable(
                TouchpanelPropertyName.DISPLAY_TIMEOUT_PROPERTY,
                TouchpanelProperty.DisplayTimeoutValue::class.java
            )
            .map { it.timeout }

    /**
     * Only the isOn flag is passed on. Consecutive equal values are not filtered here.
     */
    override fun screensaverEnabled(): Flowable<Boolean> =
        tswPropertyFlowable
            .getPropertyFlowable(
                TouchpanelPropertyName.DISPLAY_IS_SCREENSAVER_ON_PROPERTY,
                TouchpanelProperty.ScreensaverOn::class.java
            )
            .map { it.isOn }

    /**
     * One panel call serves both directions, with the Boolean choosing enable or disable. The
     * result is read back through screensaverEnabled().
     */
    override fun enableOrDisableScreensaver(isEnabled: Boolean): Completable =
        Completable.fromAction { uiToTouchpanel.enableOrDisableScreensaver(isEnabled) }

    /**
     * This writes the panel's hardkey-wakes-LCD setting. The matching reader is wakeOnHardkey(),
     * which watches DISPLAY_IS_HARDKEY_WAKES_LCD_PROPERTY.
     */
    override fun setWakeOnHardkey(enabled: Boolean): Completable =
        Completable.fromAction { uiToTouchpanel.setHardkeyWakesLcd(enabled) }

    /**
     * Set the system volume to muted or not
     * @param isOn boolean representing an on state or an off state
     *
     * @return completable
     */
    override fun setSystemMute(isOn: Boolean): Completable =
        Completable.fromAction { uiToTouchpanel.setSystemVolumeMute(isOn) }

    /**
     * Set the system to a specific volume level in PERCENT (0-100)
     * @param level integer representing a volume level the touchpanel should turn to
     * takes an integer as a percentage and converts it to a join
     *
     * @return completable
     */
    override fun setSystemVolume(level: Int): Completable =
        Completable.fromAction { uiToTouchpanel.setSystemVolumeLevel(convertFromPercentToJoin(level)) }

    /**
     * Triggers the touchpanel play test
     *
     * @return Completable
     */
    override fun triggerPlayTest(): Completable =
        Completable.fromAction { uiToTouchpanel.playTest() }

    /**
     * Unlike setSystemVolume, nothing is converted here. The Boolean goes to the panel unchanged
     * and is read back through mediaMute().
     */
    override fun setMediaMute(isOn: Boolean): Completable =
        Completable.fromAction { uiToTouchpanel.setMediaVolumeMute(isOn) }

    /**
     * Sets the value of do not disturb property
     * @param rejectCall boolean representing whether the system should become do not disturb
     *
     * @return completable
     */
    override fun setDoNotDisturb(rejectCall: Boolean): Completable =
        Completable.fromAction {
            // The stored value is written before the panel call. If setDoNotDisturb on the panel
            // throws, the storage already holds the new value and the Completable still errors, so
            // the two can disagree. Keep this order only if that outcome is acceptable. Nothing
            // runs until the Completable is subscribed, and each subscription repeats both writes.
            doNotDisturbPropertyStorage.value = rejectCall
            // The same rejectCall value goes to storage and to the panel. The doNotDisturb()
            // reader listens to the panel property, not to the storage.
            uiToTouchpanel.setDoNotDisturb(rejectCall)
        }

    /**
     * Sets the virtual toolbar auto hide timeout
     * @param virtualToolbarTimeoutSelectionValue an enum representing the virtual toolbar timeout
     *
     * @return completable
     */
    override fun setVirtualToolbarTimeout(virtualToolbarTimeoutSelectionValue: VirtualToolbarTimeoutSelectionValue): Completable {
        // fromAction defers the panel call to subscription time. Building this Completable without
        // subscribing sends nothing, and every extra subscription sends the timeout again.
        return Completable.fromAction {
            // Only the enum's timeout field reaches the panel. Reading it back goes through
            // convertVirtualToolbarHideTimeoutPropertyToEnum, so a new enum entry needs a matching
            // case there to survive a round trip.
            uiToTouchpanel.setVirtualToolbarAutoHideTimeout(virtualToolbarTimeoutSelectionValue.timeout)
        }
    }

    /**
     * Sets if the virtual toolbar is visible
     * @param isEnabled boolean representing if the virtual toolbar is enabled or not
     *
     * @return completable
     */
    override fun setVirtualToolbarEnabled(isEnabled: Boolean): Completable {
        // This sets toolbar visibility on the panel. The reader for it is virtualToolbarEnabled(),
        // which watches VIRTUAL_TOOLBAR_ENABLED_PROPERTY.
        return Completable.fromAction { uiToTouchpanel.setVirtualToolbarVisibility(isEnabled) }
    }

    /**
     * Gets the auto brightness property on a flowable
     *
     * @return Flowable carrying the property value
     */
    override fun autoBrightness(): Flowable<TouchpanelProperty.DisplayAutoBrightness> =
        tswPropertyFlowable
            .getPropertyFlowable(
                TouchpanelPropertyName.DISPLAY_IS_AUTO_BRIGHTNESS_ON_PROPERTY,
                TouchpanelProperty.DisplayAutoBrightness::class.java
            )

    /**
     * Gets the wake on hardkey property on a flowable
     *
     * @return Flowable carrying the property value
     */
    override fun wakeOnHardkey(): Flowable<TouchpanelProperty.HardkeyWakesLcd> =
        tswPropertyFlowable
            .getPropertyFlowable(
                TouchpanelPropertyName.DISPLAY_IS_HARDKEY_WAKES_LCD_PROPERTY,
                TouchpanelProperty.HardkeyWakesLcd::class.java
            )

    /**
     * Gets if the system volume is muted on a flowable
     *
     * @return Flowable carrying the property value
     */
    override fun systemMute(): Flowable<TouchpanelProperty.SystemVolumeMuteOn> =
        tswPropertyFlowable.getPropertyFlowable(
            TouchpanelPropertyName.SYSTEM_VOLUME_IS_MUTE_ON_PROPERTY,
            TouchpanelProperty.SystemVolumeMuteOn::class.java
        )

    /**
     * Gets the system volume level on a flowable
     *
     * @return Flowable carrying the property value converted to a percentage
     *         [TouchpanelProperty.SystemVolumeLevel.value]
     *         [convertFromJoinToPercent()]
     */
    override fun systemVolume(): Flowable<Int> =
        tswPropertyFlowable
            .getPropertyFlowable(
                TouchpanelPropertyName.SYSTEM_AUDIO_VOLUME_LEVEL_PROPERTY,
                TouchpanelProperty.SystemVolumeLevel::class.java
            )
            .map { convertFromJoinToPercent(it.value) }

    /**
     * Gets the media volume mute property on a flowable
     *
     * @return Flowable carrying the property value
     */
    override fun mediaMute(): Flowable<TouchpanelProperty.MediaVolumeMuteOn> =
        tswPropertyFlowable
        .getPropertyFlowable(
            TouchpanelPropertyName.MEDIA_VOLUME_IS_MUTE_ON_PROPERTY,
            TouchpanelProperty.MediaVolumeMuteOn::class.java
        )

    /**
     * Gets the do not disturb property on a flowable
     *
     * @return Flowable carrying the property value
     */
    override fun doNotDisturb(): Flowable<TouchpanelProperty.IntercomDoNotDisturb> =
        tswPropertyFlowable
            .getPropertyFlowable(
                TouchpanelPropertyName.INTERCOM_DO_NOT_DISTURB_PROPERTY,
                TouchpanelProperty.IntercomDoNotDisturb::class.java
            )

    /**
     * Gets the firmware version on a flowable
     *
     * @return Flowable carrying the property value
     */
    override fun firmwareVersion(): Flowable<TouchpanelProperty.FirmwareVersion> =
        tswPropertyFlowable
            .getPropertyFlowable(
                TouchpanelPropertyName.FIRMWARE_VERSION_PROPERTY,
                TouchpanelProperty.FirmwareVersion::class.java
            )

    /**
     * Gets the system backlight off property on a flowable
     *
     * @return Flowable carrying the property value
     */
    override fun backlightOff(): Flowable<TouchpanelProperty.SystemBacklightOff> =
        tswPropertyFlowable
            .getPropertyFlowable(
                TouchpanelPropertyName.SYSTEM_BACKLIGHT_OFF_PROPERTY,
                TouchpanelProperty.SystemBacklightOff::class.java
            )

    /**
     * Gets the system language property on a flowable
     *
     * @return Flowable carrying the property value
     */
    override fun systemLanguage(): Flowable<TouchpanelProperty.SystemLanguage> =
        tswPropertyFlowable
            .getPropertyFlowable(
                TouchpanelPropertyName.SYSTEM_LANGUAGE_PROPERTY,
                TouchpanelProperty.SystemLanguage::class.java
            )

    /**
     * Gets if the virtual toolbar is enabled or not on a flowable
     *
     * @return Flowable carrying the property value
     */
    override fun virtualToolbarEnabled(): Flowable<TouchpanelProperty.VirtualToolbarEnabled> =
        tswPropertyFlowable
            .getPropertyFlowable(
                TouchpanelPropertyName.VIRTUAL_TOOLBAR_ENABLED_PROPERTY,
                TouchpanelProperty.VirtualToolbarEnabled::class.java
            )

    /**
     * Gets the timeout value for the virtual toolbar timeout on a flowable
     *
     * @return Flowable carrying the property value converted to its enum
     */
    override fun virtualToolbarTimeout():
            Flowable<VirtualToolbarTimeoutSelectionValue> =
        tswPropertyFlowable
            .getPropertyFlowable(
                TouchpanelPropertyName.VIRTUAL_TOOLBAR_AUTO_HIDE_TIMEOUT_PROPERTY,
                TouchpanelProperty.VirtualToolbarAutoHideTimeout::class.java
            )
            .map { convertVirtualToolbarHideTimeoutPropertyToEnum(it) }

    /**
     * Gets the ethernet ip address property on a flowabe
     *
     * @return Flowable carrying the property value
     */
    override fun enetIpAddress(): Flowable<TouchpanelProperty.IpAddress> =
        tswPropertyFlowable
        .getPropertyFlowable(
                TouchpanelPropertyName.ENET_IP_ADDRESS_PROPERTY,
                TouchpanelProperty.IpAddress::class.java
            )
        .doOnNext{
            // This runs once per emitted item for each subscriber, so two subscribers log every
            // value twice. The logging does not change what is emitted.
            Timber.i("Ethernet Flow Value: " + it.addr)
        }

    /**
     * Gets the wifi ip address property on a flowabe
     *
     * @return Flowable carrying the property value
     */
    override fun wifiIpAddress(): Flowable<TouchpanelProperty.IpAddress> =
        tswPropertyFlowable
        .getPropertyFlowable(
            TouchpanelPropertyName.WIFI_IP_ADDRESS_PROPERTY,
            TouchpanelProperty.IpAddress::class.java
        )
        .doOnNext{
            // As with the ethernet stream, each item is logged once per subscriber and then passed
            // on unchanged.
            Timber.i("Wifi Flow Value: " + it.addr)
        }

    /**
     * The property object is returned as is, with no mapping. This class has no setter for it, so
     * the value is only observed here.
     */
    override fun sonosAppForward(): Flowable<TouchpanelProperty.SonosAppForward> =
        tswPropertyFlowable
            .getPropertyFlowable(
                TouchpanelPropertyName.SONOS_APP_FORWARD_PROPERTY,
                TouchpanelProperty.SonosAppForward::class.java
            )
}
