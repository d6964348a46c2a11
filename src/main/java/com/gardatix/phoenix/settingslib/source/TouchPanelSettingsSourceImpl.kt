/*
 * Bridges touch panel brightness and media volume to callers in percent. Readers take a typed
 * property stream from tswPropertyFlowable and map its raw number through
 * convertFromJoinToPercent. Writers pass the percent through convertFromPercentToJoin to
 * uiToTouchpanel.
 */
package com.gardatix.phoenix.settingslib.source

import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelPropertyName
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.settingslib.util.convertFromJoinToPercent
import com.gardatix.phoenix.settingslib.util.convertFromPercentToJoin
import com.gardatix.phoenix.touchpanelsettingslib.source.TouchPanelSettingsSource

import io.reactivex.Completable
import io.reactivex.Flowable

class TouchPanelSettingsSourceImpl(
        private val uiToTouchpanel: UIToTouchpanel,
        private val tswPropertyFlowable: TswPropertyFlowable) : TouchPanelSettingsSource {

    /**
     * Requests the property by name and LcdBrightness type, then converts each item's level field.
     */
    override fun displayBrightness(): Flowable<Int> = tswPropertyFlowable
            .getPropertyFlowable(TouchpanelPropertyName.DISPLAY_LCD_BRIGHTNESS_LEVEL_PROPERTY, TouchpanelProperty.LcdBrightness::class.java)
            .map { lcdBrightness -> convertFromJoinToPercent(lcdBrightness.level) }

    /**
     * fromAction defers the call, so nothing reaches the panel until subscription, and each
     * subscription sends it again.
     */
    override fun setDisplayBrightness(brightnessLevel: Int): Completable = Completable.fromAction {
        uiToTouchpanel.setDisplayBrightness(convertFromPercentToJoin(brightnessLevel))
    }

    override fun setMediaVolume(level: Int): Completable = Completable.fromAction {
        uiToTouchpanel.setMediaVolumeLevel(convertFromPercentToJoin(level))
    }

    /**
     * Same shape as displayBrightness, but it converts the value field of MediaVolumeLevel.
     */
    override fun mediaVolume(): Flowable<Int> = tswPropertyFlowable
            .getPropertyFlowable(TouchpanelPropertyName.MEDIA_VOLUME_LEVEL_PROPERTY, TouchpanelProperty.MediaVolumeLevel::class.java)
            .map { mediaVolumeLevel -> convertFromJoinToPercent(mediaVolumeLevel.value) }
}
