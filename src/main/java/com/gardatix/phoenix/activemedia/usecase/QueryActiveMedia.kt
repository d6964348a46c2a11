/*
 * Builds one live list of what is playing: an entry for each media group with an active audio
 * source, and for each room outside any group with active audio or video. Each group and room gets
 * its own stream, with its audio source joined to that source's now-playing image. Idle groups and
 * rooms become ActiveMedia.EMPTY placeholders. These are removed only after the group and room
 * lists are joined into one pipeline, which is built at construction.
 */
package com.gardatix.phoenix.activemedia.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.usecase.QueryGroupAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomsNotInGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroupsWithActiveSources
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryNowPlayingImage
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryActiveMedia constructor(
    queryMediaGroupsWithActiveSources: QueryMediaGroupsWithActiveSources,
    queryGroupAudioActiveSource: QueryGroupAudioActiveSource,
    queryRoomsNotInGroup: QueryRoomsNotInGroup,
    queryRoomAudioActiveSource: QueryRoomAudioActiveSource,
    queryRoomVideoActiveSource: QueryRoomVideoActiveSource,
    queryNowPlayingImage: QueryNowPlayingImage
) : QueryUseCase<List<ActiveMedia>> {
    /**
     * Returns the single activeMedia pipeline, so every call gets the same stream instead of a new
     * one.
     */
    override operator fun invoke(): Flowable<List<ActiveMedia>> = activeMedia

    /**
     * Each new groups list makes switchMap drop the previous per-group streams. The inner
     * switchMap likewise drops the old image query when the audio source changes.
     */
    private val groupActiveMedia = queryMediaGroupsWithActiveSources().switchMap { groups ->
        if (groups.isEmpty()) {
            // combineLatest over no sources emits nothing, which would stall the outer combine in
            // activeMedia, so an explicit empty list is emitted instead.
            Flowable.just(emptyList())
        } else {
            Flowable.combineLatest(groups.map { group ->
                queryGroupAudioActiveSource(QueryGroupAudioActiveSource.Params(group.id, isOptimistic = true))
                    .switchMap { audioSource ->
                        queryNowPlayingImage(audioSource.id).map { AudioSourceData(audioSource, it) }
                    }
                    .map {
                        // The warning is shown if any active source is also a problem source. For
                        // example, active {a, b} with problem {b} gives true.
                        when {
                            it.source.isEmpty -> ActiveMedia.EMPTY
                            else -> ActiveMedia(
                                mediaId = MediaId(groupId = group.id),
                                title = group.name,
                                showWarning = group.activeSourceIds.intersect(group.problemSourceIds).isNotEmpty(),
                                audioSourceInfo = SourceInfo.toAudioSourceInfo(it.source, it.nowPlayingImageData)
                            )
                        }
                    }
            }) {
                // The combiner gets an untyped array holding the latest value per group, in groups
                // order. The filter and cast turn it into a List<ActiveMedia>.
                @Suppress("UNCHECKED_CAST")
                it.filter { null == it || it is ActiveMedia } as List<ActiveMedia>
            }
        }
    }

    private val roomActiveMedia = queryRoomsNotInGroup().switchMap { rooms ->
        if (rooms.isEmpty()) {
            Flowable.just(emptyList())
        } else {
            // A room emits only after both its audio and video streams have emitted. A room with
            // neither source becomes EMPTY.
            Flowable.combineLatest(rooms.map { room ->
                Flowable.combineLatest(
                    queryRoomAudioActiveSource(QueryRoomAudioActiveSource.Params(
                        mediaRoomId = room.id, isOptimistic = true))
                        .switchMap { audioSource ->
                            queryNowPlayingImage(audioSource.id).map { AudioSourceData(audioSource, it) }
                        },
                    queryRoomVideoActiveSource(QueryRoomVideoActiveSource.Params(
                        mediaRoomId = room.id, isOptimistic = true)),
                    BiFunction { audioSource: AudioSourceData, videoSource: AdaptedMediaSource ->
                        toActiveMedia(room, audioSource, videoSource)
                    })
                    .map { if (it.audioSourceInfo != null || it.videoSourceInfo != null) it else ActiveMedia.EMPTY }
            }) {
                @Suppress("UNCHECKED_CAST")
                it.filter { null == it || it is ActiveMedia } as List<ActiveMedia>
            }
        }
    }

    /**
     * Group entries always come before room entries. distinctUntilChanged skips a list equal to
     * the previous one.
     */
    private val activeMedia: Flowable<List<ActiveMedia>> =
        Flowable.combineLatest(
            groupActiveMedia,
            roomActiveMedia,
            BiFunction { groupMedia: List<ActiveMedia>, roomMedia: List<ActiveMedia> -> groupMedia + roomMedia })
            // groups without an audio source are emitted as EMPTY placeholders
            .map { it.filter { it !== ActiveMedia.EMPTY } }
            .distinctUntilChanged()
            .shareReplayLatest()


    /**
     * Room entries never warn. An empty source becomes null, and the room pipeline uses that null
     * to decide whether the room is EMPTY.
     */
    internal fun toActiveMedia(
        room: MediaRoom,
        audioSource: AudioSourceData,
        videoSource: AdaptedMediaSource
    ) = ActiveMedia(
        mediaId = MediaId(roomId = room.id),
        title = room.name,
        showWarning = false,
        audioSourceInfo = if (audioSource.source.isEmpty) null else SourceInfo.toAudioSourceInfo(
            mediaSource = audioSource.source,
            imageData = audioSource.nowPlayingImageData
        ),
        videoSourceInfo = if (videoSource.isEmpty) null else SourceInfo.toVideoSourceInfo(videoSource)
    )

}
