/*
 * Analytics consumer for a radio band change. When it is given the active source, it logs the
 * band-switch event with the new band and the source type. The type is the lowercased name of
 * sourceType using Locale.US, so the logged value does not depend on the device locale.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.functions.Consumer

import java.util.Locale

internal class RadioBandSwitchLogger(private val radioBand: String) :
    Consumer<AdaptedMediaSource> {
    override fun accept(source: AdaptedMediaSource) {
        Analytics.logEvent(
            EventName.MEDIA_SOURCE_DETAILS_RADIO_BAND_SWITCH,
            EventParameter(EventParameterName.NEW_BAND, radioBand),
            EventParameter(
                EventParameterName.SOURCE_TYPE,
                source.sourceType.name.lowercase(Locale.US)
            )
        )
    }
}
