/*
 * Maps each media player state to a RadioBandInfo that pairs the provider name with the band list.
 * Consecutive equal values are dropped, and values with no band and no name go through delayIf on
 * the background scheduler. The result is shared through shareReplayLatest.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.extension.delayIf
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSource
import io.reactivex.Flowable
import io.reactivex.Scheduler

/**
 * Delay passed to delayIf for values whose currentBand and bands are both empty.
 */
private const val EMPTY_RADIO_BAND_INFO_DELAY = 500L

/** Offers [RadioBandInfo] */
class QueryRadioBandInfo(
    mediaPlayerSource: MediaPlayerSource,
    backgroundScheduler: Scheduler
) : QueryUseCase<QueryRadioBandInfo.RadioBandInfo> {

    /**
     * Built once per instance, so every invoke call returns this same stream. A null providerName
     * becomes an empty currentBand.
     */
    private val radioBandInfo = mediaPlayerSource
        .mediaPlayerState()
        .map { mediaPlayerState ->

            RadioBandInfo(
                currentBand = mediaPlayerState.providerName.orEmpty(),
                bands = (mediaPlayerState.band)
            )
        }
        .distinctUntilChanged()
        .delayIf(
            { it.currentBand.isEmpty() && it.bands.isEmpty() },
            EMPTY_RADIO_BAND_INFO_DELAY,
            backgroundScheduler
        )
        .shareReplayLatest()

    override operator fun invoke(): Flowable<RadioBandInfo> = radioBandInfo

    /** Shows [currentBand] and [bands] offered by the media source */
    data class RadioBandInfo(val currentBand: String, val bands: List<String>) {

        companion object {
            /**
             * EMPTY matches the delayIf predicate, since its currentBand is empty and it has no
             * bands.
             */
            val EMPTY = RadioBandInfo("", bands = listOf())
        }
    }
}
