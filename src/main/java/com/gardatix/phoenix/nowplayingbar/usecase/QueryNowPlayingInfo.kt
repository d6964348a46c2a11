/*
 * Reduces the stream of room info lists to one now-playing bar text, or to Empty when no room has
 * real data. The mapping is built once when the use case is constructed. Equal consecutive results
 * are dropped, and the chain goes through shareReplayLatest. Every call to invoke gets that same
 * prepared flowable.
 */
package com.gardatix.phoenix.nowplayingbar.usecase

import com.gardatix.phoenix.core.extension.hasSingleElement
import com.gardatix.phoenix.core.extension.isNull
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.nowplayingbar.resources.NowPlayingBarTranslations
import io.reactivex.Flowable

class QueryNowPlayingInfo(
    queryNowPlayingRoomInfo: QueryNowPlayingRoomInfo,
    nowPlayingBarTranslations: NowPlayingBarTranslations
) : QueryUseCase<QueryNowPlayingInfo.Result> {

    /**
     * The filter compares by identity (!==), so only the EMPTY instance itself is dropped; a
     * RoomInfo that is equal to it but is a separate object stays.
     */
    private val nowPlayingData = queryNowPlayingRoomInfo()
        .map { roomInfoList ->
            val nonEmptyRoomInfoList = roomInfoList.filter { it !== QueryNowPlayingRoomInfo.RoomInfo.EMPTY }
            when {
                nonEmptyRoomInfoList.isEmpty() -> Result.Empty
                else -> {
                    // Sources from all rooms are merged and deduplicated, so two rooms playing
                    // "TV" count as a single source.
                    val activeSources = nonEmptyRoomInfoList
                        .flatMap { it.activeSources }
                        .distinct()
                    // Only a single room reports its own count of displays showing the source
                    val multipleDisplaysActiveEndPointCount =
                        if (nonEmptyRoomInfoList.hasSingleElement()) nonEmptyRoomInfoList.first().multipleDisplaysActiveEndPointCount else 0
                    val activeSourceText = activeSources
                        .let {
                            when {
                                // With two or more rooms, any room reporting at least 2 displays
                                // forces the multipleMedia text, even when all rooms share one
                                // source.
                                nonEmptyRoomInfoList.any { roomInfo -> roomInfo.multipleDisplaysActiveEndPointCount >= 2 } &&
                                        nonEmptyRoomInfoList.size >= 2 -> nowPlayingBarTranslations.multipleMedia()
                                // An empty source list also falls to the else branch, so it shows
                                // multipleMedia.
                                it.hasSingleElement() -> it.first()
                                else                  -> nowPlayingBarTranslations.multipleMedia()
                            }
                        }
                    val groupName = nonEmptyRoomInfoList
                        .mapNotNull { it.groupName }
                        .distinct()
                        .let {
                            when {
                                // A single room shows its group name, or its room name when it has
                                // no group.
                                nonEmptyRoomInfoList.hasSingleElement() -> nonEmptyRoomInfoList.first().let { roomInfo ->
                                    roomInfo.groupName ?: roomInfo.roomName
                                }

                                // A shared group name is used only when every room has one and
                                // they are all equal; if one room lacks a group, two rooms give
                                // rooms(2).
                                it.hasSingleElement() && nonEmptyRoomInfoList.filter { roomInfo -> roomInfo.groupName.isNull() }.isEmpty() -> it.first()
                                else             -> nowPlayingBarTranslations.rooms(nonEmptyRoomInfoList.size)
                            }
                        }

                    // This branch can only be reached with a single room, because the display
                    // count is 0 whenever there are several.
                    if (multipleDisplaysActiveEndPointCount >= 2 && activeSources.hasSingleElement()) {
                        // Append how many other displays show the same source, e.g. "Source +2"
                        Result.NowPlaying(
                            nowPlayingBarTranslations.nowPlayingBarInfo(
                                "$activeSourceText +${multipleDisplaysActiveEndPointCount - 1}",
                                groupName
                            )
                        )
                    } else {
                        Result.NowPlaying(nowPlayingBarTranslations.nowPlayingBarInfo(activeSourceText, groupName))
                    }
                }
            }
        }
        .distinctUntilChanged()
        .shareReplayLatest()

    override fun invoke(): Flowable<Result> = nowPlayingData

    sealed class Result {
        object Empty: Result()
        data class NowPlaying(val nowPlaying: String): Result()
    }
}
