/*
 * Produces a live list of now-playing entries for the active home, with one entry per media room
 * that has active sources. When the active home or the set of rooms with active sources changes,
 * switchMap drops the old per-room streams and builds new ones. For each room, five queries are
 * combined through toRoomInfo: media group, preferred audio source, video source, hidden room ids
 * and active endpoint count. Entries with no active source names are filtered out, and the list is
 * deduplicated and shared, so every caller of invoke receives the same stream.
 */
package com.gardatix.phoenix.nowplayingbar.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.usecase.QueryActiveEndPointCount
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoomsWithActiveSources
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.roomlib.usecase.QueryHiddenRoomIdsForHome

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.functions.Function5

/**
 * The constructor's query dependencies are used only while nowPlayingRoomInfo is being built, and
 * none of them is kept as a field.
 */
class QueryNowPlayingRoomInfo(queryMediaRoomsWithActiveSources: QueryMediaRoomsWithActiveSources,
                              queryMediaGroupForRoom: QueryMediaGroupForRoom,
                              queryRoomVideoActiveSource: QueryRoomVideoActiveSource,
                              queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
                              queryHiddenRoomIdsForHome: QueryHiddenRoomIdsForHome,
                              queryActiveHome: QueryActiveHome,
                              queryActiveEndPointCount: QueryActiveEndPointCount) :
        QueryUseCase<List<QueryNowPlayingRoomInfo.RoomInfo>> {

    /**
     * Built once, at construction. Each per-room combination emits only after all five of its
     * queries have emitted, and the outer combination waits for every room, so no list appears
     * until every room has a value.
     */
    private val nowPlayingRoomInfo =
            queryActiveHome().switchMap { activeHomeId ->
                queryMediaRoomsWithActiveSources()
                        .switchMap {
                            // Combining an empty list of sources would complete without emitting,
                            // so an empty room list is turned into one empty result instead. This
                            // lets subscribers see that nothing is playing.
                            if (it.isEmpty())
                                Flowable.just(listOf<RoomInfo>())
                            else
                                Flowable.combineLatest(
                                        it.map { room ->
                                            Flowable.combineLatest(
                                                    queryMediaGroupForRoom(
                                                            room.id
                                                    ),
                                                    queryPreferredAudioActiveSource(
                                                            QueryPreferredAudioActiveSource.Params(
                                                                    MediaId(
                                                                            room.id))),
                                                    queryRoomVideoActiveSource(
                                                            QueryRoomVideoActiveSource
                                                                    .Params(room.id)),
                                                    queryHiddenRoomIdsForHome(
                                                            activeHomeId.id),
                                                    queryActiveEndPointCount(room.roomId),
                                                    Function5
                                                    { mediaGroup, activeAudioSource, activeVideoSource, hiddenRoomIds, count ->
                                                        toRoomInfo(
                                                                room,
                                                                mediaGroup,
                                                                activeAudioSource,
                                                                activeVideoSource,
                                                                hiddenRoomIds,
                                                                count
                                                        )
                                                    })
                                        },
                                        Function<Array<*>, List<RoomInfo>> { array ->
                                            array.filter { it == null || it is RoomInfo } as List<RoomInfo>
                                        })
                        }.map { it.filter { it.activeSources.isNotEmpty() } }
            }
                    .distinctUntilChanged()
                    .shareReplayLatest()

    /**
     * Returns the same Flowable on every call instead of building a new chain.
     */
    override fun invoke(): Flowable<List<RoomInfo>> = nowPlayingRoomInfo

    // Hidden rooms map to EMPTY, which has no active sources and is dropped by the filter above.
    fun toRoomInfo(mediaRoom: MediaRoom,
                   mediaGroup: MediaGroup,
                   activeAudioSource: AdaptedMediaSource,
                   activeVideoSource: AdaptedMediaSource,
                   hiddenRoomIds: List<Int>,
                   multipleDisplaysActiveEndPointCount: Int) =
            if (!hiddenRoomIds.any { it == mediaRoom.roomId }) {
                val name = mediaRoom.name
                // An empty media group gives a null group name, not the empty group's name.
                val groupName = if (mediaGroup.isNotEmpty()) mediaGroup.name else null
                // Audio comes before video, and empty sources are skipped. For example, a
                // non-empty audio source with an empty video source gives a list holding only the
                // audio name. Two empty sources give an empty list, which removes the room from
                // the result.
                val activeSources = listOf(activeAudioSource, activeVideoSource)
                        .filter { it.isNotEmpty }
                        .map { it.name }
                // The hidden-room check matches on roomId, the same key given to the endpoint
                // count query, while the group, audio and video queries use id. The count is
                // passed through unchanged.
                RoomInfo(name, groupName, activeSources, multipleDisplaysActiveEndPointCount)
            } else {
                RoomInfo.EMPTY
            }

    /**
     * Because this is a data class, equality covers all four fields, and distinctUntilChanged
     * relies on that to skip a list identical to the previous one.
     */
    data class RoomInfo(val roomName: String,
                        val groupName: String?,
                        val activeSources: List<String>,
                        val multipleDisplaysActiveEndPointCount: Int) {

        companion object {
            /**
             * A single shared instance with an empty name, a null group, no sources and a count of
             * zero.
             */
            val EMPTY = RoomInfo("", null, listOf(), 0)
        }
    }
}
