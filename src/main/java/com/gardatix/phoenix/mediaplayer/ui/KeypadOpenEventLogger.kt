/*
 * Logs an analytics event when the radio numpad opens for a media source. Each event carries the
 * source's type as a parameter. As an RxJava Consumer, it can be attached to a stream of sources.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import io.reactivex.functions.Consumer
import java.util.Locale

internal object KeypadOpenEventLogger : Consumer<AdaptedMediaSource> {
    override fun accept(source: AdaptedMediaSource) {
        // The enum name is lowercased with Locale.US so the value is the same on every device
        // language. For example, a constant named SOME_TYPE is sent as some_type.
        Analytics.logEvent(
            EventName.MEDIA_SOURCE_DETAILS_RADIO_NUMPAD_OPEN,
            EventParameter(
                EventParameterName.SOURCE_TYPE,
                source.sourceType.name.toLowerCase(Locale.US)
            )
        )
    }
}
