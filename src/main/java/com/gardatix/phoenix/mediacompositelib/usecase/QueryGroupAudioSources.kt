/*
 * Builds a group's audio source list by splitting one media group stream into its audio sources,
 * video sources and active source ids, and passing these with the group's media sources to
 * QueryAudioSources.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.Flowable

class QueryGroupAudioSources(
        private val queryMediaGroup: QueryMediaGroup,
        private val queryGroupMediaSources: QueryGroupMediaSources,
        private val queryAudioSources: QueryAudioSources
) : QueryUseCaseWithParam<Int, List<AdaptedMediaSource>> {

    override fun invoke(param: Int): Flowable<List<AdaptedMediaSource>> {
        // One flowable is built and mapped three times, so all three inputs derive from the same
        // group stream instead of three separate queryMediaGroup calls.
        val mediaGroupFlowable = queryMediaGroup(param).shareReplayLatest()
        return queryAudioSources(
                QueryAudioSources.Params(
                        mediaGroupFlowable.map { it.audioSources },
                        mediaGroupFlowable.map { it.videoSources },
                        mediaGroupFlowable.map { it.activeSourceIds },
                        queryGroupMediaSources(param)))
    }
}
