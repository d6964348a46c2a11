package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.Flowable

/**
 * Returns the audio source list for the room, built from the media room's audio, video and active source ids
 * and the room's media sources.
 */
class QueryRoomAudioSources(
        private val queryMediaRoom: QueryMediaRoom,
        private val queryRoomMediaSources: QueryRoomMediaSources,
        private val queryAudioSources: QueryAudioSources
) : QueryUseCaseWithParam<Int, List<AdaptedMediaSource>> {
    /**
     * queryMediaRoom is called once and shared by all three mapped inputs. Unlike the other
     * queries, these lists are not deduplicated, so every room emission pushes all three lists.
     */
    override operator fun invoke(param: Int): Flowable<List<AdaptedMediaSource>> =
            queryMediaRoom.invoke(param).shareReplayLatest().let { mediaRoom ->
                queryAudioSources.invoke(
                        QueryAudioSources.Params(
                                mediaRoom.map { it.audioSources },
                                mediaRoom.map { it.videoSources },
                                mediaRoom.map { it.activeSourceIds },
                                queryRoomMediaSources(param)
                        ))

            }

}
