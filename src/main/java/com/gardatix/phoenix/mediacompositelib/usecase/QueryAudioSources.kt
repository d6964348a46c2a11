package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.Flowable
import io.reactivex.functions.Function4

/**
 * Position of the audio source within the active source list; the video source is read from the
 * last position.
 */
private const val ACTIVE_AUDIO_SOURCE_INDEX = 1

/**
 * Use case that returns the [AdaptedMediaSource] list filtered to valid audio sources:
 * sources that are audio sources but not video sources.
 */
class QueryAudioSources : QueryUseCaseWithParam<QueryAudioSources.Params, List<AdaptedMediaSource>> {
    class Params(
            val audioSources: Flowable<List<Int>>,
            val videoSources: Flowable<List<Int>>,
            val activeSources: Flowable<List<Int>>,
            val mediaSources: Flowable<List<AdaptedMediaSource>>
    )

    override fun invoke(param: Params): Flowable<List<AdaptedMediaSource>> = param.run {
        /**
         * The id lists become sets for membership checks, so duplicate ids collapse.
         */
        Flowable.combineLatest(
                audioSources.distinctUntilChanged().map { it.toSet() },
                videoSources.distinctUntilChanged().map { it.toSet() },
                activeSources.distinctUntilChanged(),
                mediaSources,
                Function4<Set<Int>, Set<Int>, List<Int>, List<AdaptedMediaSource>, List<AdaptedMediaSource>> { audioSources, videoSources, activeSources, mediaSources ->
                    filterAudioSources(
                            audioSources = audioSources,
                            videoSources = videoSources,
                            activeSources = activeSources,
                            sources = mediaSources
                    )
                })
                .distinctUntilChanged()
    }

    /**
     * With audio {2, 4}, video {4} and active [0, 3, 5], 3 joins audio and 5 joins video, so only
     * ids 2 and 3 pass.
     */
    private fun filterAudioSources(
        audioSources: Set<Int>,
        videoSources: Set<Int>,
        activeSources: List<Int>,
        sources: List<AdaptedMediaSource>
    ): List<AdaptedMediaSource> {
        // If the current audio source isn't a possible audio source yet, we need to put it in, as well.
        val capturedAudioSources =
                audioSources.let { if (activeSources.size > ACTIVE_AUDIO_SOURCE_INDEX && activeSources[ACTIVE_AUDIO_SOURCE_INDEX] !in it) it.plus(activeSources[ACTIVE_AUDIO_SOURCE_INDEX]) else it }

        // If the current video source isn't a video source yet, we need to put it in, as well.
        val capturedVideoSources = videoSources.let { if (activeSources.isNotEmpty() && activeSources.last() !in it) it.plus(activeSources.last()) else it }

        // The result keeps the order of sources. Any id in both sets is excluded.
        return sources.filter { source -> source.id in capturedAudioSources && source.id !in capturedVideoSources }
    }
}
