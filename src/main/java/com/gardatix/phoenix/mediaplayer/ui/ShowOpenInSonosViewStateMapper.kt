/*
 * Maps the open-in-Sonos flag to a view-state update.
 */
package com.gardatix.phoenix.mediaplayer.ui

import io.reactivex.functions.Function
import timber.log.Timber

internal object ShowOpenInSonosViewStateMapper : Function<Boolean, (MediaPlayerViewState) -> Unit> {
    override fun apply(showOpenInSonos: Boolean): (MediaPlayerViewState) -> Unit {
        return { viewState ->
            Timber.w("Is Sonos Deeplinking enabled: $showOpenInSonos")
            viewState.showOpenInSonos = showOpenInSonos
        }
    }
}
