/*
 * Turns the preferred active audio source for a media id into a stream of frequency text. For each
 * source, its SiriusXM flag and player state are combined, and the first text line is parsed by
 * either the SiriusXM rule or the AM/FM rule. Repeated strings are dropped, and the result then
 * passes through delayIf with String::isEmpty and EMPTY_FREQUENCY_DELAY.
 */
package com.gardatix.phoenix.mediaplayer.usecase

import com.gardatix.phoenix.core.extension.delayIf
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsSourceSiriusXm
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.model.AdaptedMediaPlayerState
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction

private const val EMPTY = ""
private const val EMPTY_FREQUENCY_DELAY = 500L

// the SiriusXM text line holds the frequency and the song, separated by this delimiter
private const val SIRIUS_XM_FREQUENCY_DELIMITER = " - "

// number of parts a SiriusXM text line splits into: frequency and song
private const val SIRIUS_XM_FREQUENCY_DATA_SIZE = 2

class QueryRadioFrequency(
    private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
    private val queryIsSourceSiriusXm: QueryIsSourceSiriusXm,
    private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository,
    private val backgroundScheduler: Scheduler
) : QueryUseCaseWithCachedParam<MediaId, String>() {

    override fun createQuery(param: MediaId): Flowable<String> {
        // Deduplicating by source id stops switchMap from tearing down and resubscribing the inner
        // streams when the same source is emitted again. Once a different id arrives, switchMap
        // disposes the previous source's streams.
        return queryPreferredAudioActiveSource.invoke(QueryPreferredAudioActiveSource.Params(param, true))
            .distinctUntilChanged(AdaptedMediaSource::id)
            .switchMap { (activeSourceId) ->
                Flowable.combineLatest(
                    queryIsSourceSiriusXm.invoke(activeSourceId),
                    mediaPlayerAdapterRepository.mediaPlayerState(activeSourceId),
                    BiFunction<Boolean, AdaptedMediaPlayerState, String> { isSiriusXM: Boolean, playerState: AdaptedMediaPlayerState ->
                        if (isSiriusXM) {
                            getSiriusXMFrequency(playerState)
                        } else {
                            getAmFmFrequency(playerState)
                        }
                    })
            }.distinctUntilChanged()
            .delayIf(
                String::isEmpty,
                EMPTY_FREQUENCY_DELAY,
                backgroundScheduler
            )
    }

    private fun getSiriusXMFrequency(playerState: AdaptedMediaPlayerState): String {
        // Null textLines or an empty list give null here, which falls through to the empty result
        // below.
        val splittedString = playerState.textLines?.firstOrNull()?.split(SIRIUS_XM_FREQUENCY_DELIMITER)

        // Only exactly two parts count: "98.7 - Song" yields "98.7", while a line with no
        // delimiter (one part) or "A - B - C" (three parts) yields an empty string.
        return if (splittedString.isNotNull() && splittedString?.size
            == SIRIUS_XM_FREQUENCY_DATA_SIZE
        ) {
            splittedString.first()
        } else {
            ""
        }
    }

    /**
     * AM/FM sources show the whole first text line as the frequency, or EMPTY when there is none.
     */
    private fun getAmFmFrequency(it: AdaptedMediaPlayerState) = it.textLines?.firstOrNull() ?: EMPTY
}
