package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSource
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.StreamState
import io.reactivex.Flowable

private const val SONOS_DEEP_LINK_IDENTIFIER = "sonos"

/** Triggers querying of Sonos stream state */
class QueryStreamStateForSonos(
    private val mediaPlayerSource: MediaPlayerSource,
    private val queryIsMediaPlayerSonos: QueryIsMediaPlayerSonos
) : QueryUseCase<StreamState> {
    /**
     * A source counts as Sonos when launchUri starts with "sonos", ignoring case. A null launchUri
     * counts as not Sonos.
     */
    override fun invoke(): Flowable<StreamState> =
        mediaPlayerSource
            .mediaPlayerState()
            .map { it.launchUri?.startsWith(SONOS_DEEP_LINK_IDENTIFIER, ignoreCase = true) ?: false  }
            .distinctUntilChanged()
            .switchMap {
                // Flowable.never() keeps the result open but silent while not Sonos, and switchMap
                // resubscribes whenever the Sonos flag changes.
                if (it) mediaPlayerSource
                    .streamState()
                    // Only pass stream states whose state is set and not blank
                    .filter { !it.state.isNullOrBlank() } else Flowable.never()
            }
}
