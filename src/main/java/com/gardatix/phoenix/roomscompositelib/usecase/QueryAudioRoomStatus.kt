/*
 * Produces a stream of audio status for one room, emitting NoDevices whenever the media subsystem
 * is hidden. Otherwise it resolves the room's media room id and checks whether that room has
 * preferred audio sources. If it does, the preferred active source is paired with a problem flag
 * from checkProblematicSourceData and turned into a status by toAudioRoomStatus. Each stage uses
 * switchMap, so a new upstream value cancels the inner stream built from the previous one.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.resources.MediaCompositeResources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasPreferredAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomAudioActiveSource
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoomId
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.roomscompositelib.model.SubsystemStatus
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/**
 * The Int parameter of invoke is the room id, which is translated into a media room id before any
 * media queries run.
 */
class QueryAudioRoomStatus(
        private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
        private val queryHasPreferredAudioSources: QueryHasPreferredAudioSources,
        private val queryRoomAudioActiveSource: QueryRoomAudioActiveSource,
        private val queryMediaGroupForRoom: QueryMediaGroupForRoom,
        private val queryMediaRoomId: QueryMediaRoomId,
        private val mediaCompositeResources: MediaCompositeResources,
        private val queryIsSubsystemHidden: QueryIsSubsystemHidden
) : QueryUseCaseWithParam<Int, SubsystemStatus> {

    override operator fun invoke(roomId: Int): Flowable<SubsystemStatus> {
        return queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.MEDIA))
                .switchMap {
                    // A false value means the media subsystem is visible, so the full source
                    // lookup runs.
                    if (!it) {
                        // distinctUntilChanged is applied only to the visible branch, so repeated
                        // equal statuses from source or group updates are emitted once.
                        queryMediaRoomId(roomId).switchMap { mediaRoomId ->
                            queryHasPreferredAudioSources(MediaId(mediaRoomId))
                                    .switchMap { hasAudioSources ->
                                        if (hasAudioSources) {
                                            // Every new preferred active source restarts the
                                            // combined room-source and media-group check for that
                                            // source.
                                            queryPreferredAudioActiveSource(QueryPreferredAudioActiveSource.Params(MediaId(mediaRoomId)))
                                                    .switchMap { checkProblematicSourceData(mediaRoomId, it) }
                                                    .map { toAudioRoomStatus(it) }
                                        } else {
                                            Flowable.just(SubsystemStatus.NoDevices)
                                        }
                                    }
                        }.distinctUntilChanged()
                    } else {
                        Flowable.just(SubsystemStatus.NoDevices)
                    }
                }
    }

    // Problematic when the media group reports problem sources while the room has no active source
    private fun checkProblematicSourceData(mediaRoomId: Int, source: AdaptedMediaSource): Flowable<SourceData> = Flowable.combineLatest(
            queryRoomAudioActiveSource(QueryRoomAudioActiveSource.Params(mediaRoomId, false)),
            queryMediaGroupForRoom(mediaRoomId),
            BiFunction { roomSource: AdaptedMediaSource, mediaGroup: MediaGroup ->
                mediaGroup.problemSourceIds.isNotEmpty() && roomSource.id == 0
            }
    ).map { problematic -> SourceData(source, problematic) }

    /**
     * Order matters because a source can match several cases. An empty source is AllDevicesOff
     * even if offline. A non-empty online source whose group lists problem ids while the room's
     * own source id is 0 is also AllDevicesOff.
     */
    private fun toAudioRoomStatus(sourceData: SourceData): SubsystemStatus {
        return when {
            sourceData.source.isEmpty -> SubsystemStatus.AllDevicesOff
            sourceData.source.deviceState.isOffline -> SubsystemStatus.AllDevicesOffline
            sourceData.isProblematic -> SubsystemStatus.AllDevicesOff
            else -> {
                // The status text comes from resources, built from the preferred source's name.
                SubsystemStatus.WithStatus(mediaCompositeResources.sourceStatus(sourceData.source.name))
            }
        }
    }

    /**
     * Pairs the preferred source with the problem flag so the mapping step sees both at once.
     */
    data class SourceData (
            val source: AdaptedMediaSource,
            val isProblematic: Boolean
    )
}
