package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSource
import io.reactivex.Flowable

/** Offers [SonosGroupName], taken from the media player's name. */
class QuerySonosGroupName(
    private val mediaPlayerSource: MediaPlayerSource,
    private val queryIsMediaPlayerSonos: QueryIsMediaPlayerSonos
) : QueryUseCaseWithParam<Int, QuerySonosGroupName.SonosGroupName> {

    /** Offers SonosGroupName or EMPTY will be sent when the media source is not Sonos. */
    override operator fun invoke(param: Int): Flowable<SonosGroupName> =
        queryIsMediaPlayerSonos(param)
            .switchMap {
                // switchMap drops the previous inner stream whenever the Sonos flag emits, so
                // player names never arrive while the source is not Sonos.
                if (it) mediaPlayerSource
                    .mediaPlayerState()
                    .map { SonosGroupName(it.playerName) }
                else Flowable.just(SonosGroupName.EMPTY)
            }

    /** Sonos group name or EMPTY if the media source is not Sonos. */
    data class SonosGroupName(val sonosGroupName: String?) {
        companion object {
            /**
             * A null name marks the non-Sonos case, which keeps it distinct from an empty
             * playerName.
             */
            val EMPTY = SonosGroupName(null)
        }
    }
}
