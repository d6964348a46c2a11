package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.Flowable

/**
 * Queries the audio active source of a media room, using the room's active source ids and the room's
 * audio sources.
 */
class QueryRoomAudioActiveSource(
        private val queryMediaRoom: QueryMediaRoom,
        private val queryRoomAudioSources: QueryRoomAudioSources,
        private val queryActiveSource: QueryActiveSource
) : QueryUseCaseWithParam<QueryRoomAudioActiveSource.Params, AdaptedMediaSource> {

    /**
     * Pairs the room id with AUDIO so the generic active-source query resolves the room's audio
     * source.
     */
    override operator fun invoke(param: Params):
            Flowable<AdaptedMediaSource> {
        // The active source ids pass through distinctUntilChanged, so room updates that leave the
        // id list unchanged never push the same list into QueryActiveSource again.
        return queryActiveSource(
                QueryActiveSource.Params(
                        MediaId(param.mediaRoomId),
                        MediaType.AUDIO,
                        queryMediaRoom(param.mediaRoomId).map { it.activeSourceIds }.distinctUntilChanged(),
                        queryRoomAudioSources(param.mediaRoomId),
                        param.isOptimistic
                )
        )
    }

    /**
     * Params to invoke [QueryRoomAudioActiveSource].
     *
     * @property mediaRoomId The media room ID.
     * @property isOptimistic Whether or not optimistic push button behavior can be applied.
     */
    class Params(
            val mediaRoomId: Int,
            val isOptimistic: Boolean = false)
}
