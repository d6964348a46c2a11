/*
 * Turns a media-hidden flag into a stream of tile data for one room. When media is shown, five
 * presenter queries are merged into MediaData: preferred-audio availability, the preferred audio
 * source with its now-playing image and problem status, video availability, the active video
 * source and whether the connection is local. When media is hidden, no queries are subscribed and
 * a single EmptyMediaData is emitted. The audio part is rebuilt from scratch each time the
 * preferred audio source changes.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourcelib.model.ImageData
import com.gardatix.phoenix.roomskeleton.ui.RoomPresenter.SealedMediaData
import com.gardatix.phoenix.roomskeleton.ui.RoomPresenter.SealedMediaData.EmptyMediaData
import com.gardatix.phoenix.roomskeleton.ui.RoomPresenter.SealedMediaData.MediaData
import com.gardatix.phoenix.roomskeleton.ui.RoomPresenter.SourceData
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Function5
import timber.log.Timber

internal class RoomMediaDataQuery(
    private val presenter: RoomPresenter,
    private val mediaRoomId: Int
) : Function<Boolean, Flowable<out SealedMediaData>> {
    override fun apply(isMediaHidden: Boolean): Flowable<out SealedMediaData> =
        if (!isMediaHidden) {
            val preferredAudioHasSource =
                presenter.queryHasPreferredAudioSources(
                    param = MediaId(mediaRoomId)
                )

            // switchMap drops the previous inner combination whenever a new preferred source
            // arrives, so the now-playing image query always follows the current source's id. The
            // source is marked problematic only when the room's media group lists problem source
            // ids and the room's active audio source id is 0. For example, problemSourceIds [7]
            // with room audio id 0 gives true, but the same group with room audio id 3 gives
            // false.
            val preferredAudioActiveSource = presenter.queryPreferredAudioActiveSource(
                param = QueryPreferredAudioActiveSource.Params(mediaId = MediaId(mediaRoomId))
            ).switchMap { activeAudioSource ->
                Flowable.combineLatest(
                    presenter.queryRoomAudioActiveSource(
                        param = QueryRoomAudioActiveSource.Params(
                            mediaRoomId = mediaRoomId,
                            isOptimistic = false
                        )
                    ).doOnNext { Timber.i("###MediaTile Room Audio Source $it") },
                    presenter.queryMediaGroupForRoom(param = mediaRoomId).doOnNext { Timber.i("###MediaTile Media Group For Room $it") },
                    presenter.queryNowPlayingImage(param = activeAudioSource.id).doOnNext { Timber.i("###MediaTile Now Playing Image $it") },
                    Function3<AdaptedMediaSource, MediaGroup, ImageData, SourceData> { roomAudioActiveSource, mediaGroup, sourceImage ->
                        SourceData(
                            source = activeAudioSource,
                            imageData = sourceImage,
                            isProblematic = mediaGroup.problemSourceIds.isNotEmpty() && roomAudioActiveSource.id == 0
                        )
                    }
                )
            }.doOnNext { Timber.i("###MediaTile Source Data $it") }

            // This feeds MediaData.hasVideoSources, alongside the separate query for the room's
            // current video source below.
            val mediaGroupHasSources = presenter.queryHasVideoSources(mediaRoomId).doOnNext { Timber.i("###MediaTile hasVideoSources $it") }

            val roomActiveSource = presenter.queryRoomVideoActiveSource(
                param = QueryRoomVideoActiveSource.Params(
                    mediaRoomId = mediaRoomId
                )
            ).doOnNext { Timber.i("###MediaTile roomVideoActiveSource $it") }

            val connectionIsLocal = presenter.queryIsConnectionLocal().doOnNext { Timber.i("###MediaTile isConnectionLocal $it") }

            // combineLatest emits nothing until all five streams have emitted at least once, so
            // one silent query holds back all tile data. After that, any single emission produces
            // a new MediaData that reuses the latest values of the other four.
            Flowable.combineLatest(
                preferredAudioHasSource,
                preferredAudioActiveSource,
                mediaGroupHasSources,
                roomActiveSource,
                connectionIsLocal,
                Function5<Boolean, SourceData, Boolean, AdaptedMediaSource, Boolean, MediaData> { audioHasSource, sourceData, mediaGroupHasVideo, activeVideoSource, isLocalConnection ->
                    MediaData(
                        hasAudioSources = audioHasSource,
                        roomActiveAudioSource = sourceData,
                        hasVideoSources = mediaGroupHasVideo,
                        activeVideoSource = activeVideoSource,
                        isConnectionLocal = isLocalConnection
                    )
                }
            )
        } else {
            Timber.w("###MediaTile Show Empty Data for Hidden System")
            // This stream emits once and then completes, so a hidden room's tile stays empty until
            // the caller supplies a new flag.
            Flowable.just(EmptyMediaData)
        }
}
