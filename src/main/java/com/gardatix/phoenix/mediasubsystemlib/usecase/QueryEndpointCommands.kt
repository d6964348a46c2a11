/*
 * Turns the source's stream of endpoint lists into a stream of one video endpoint's commands,
 * ordered by their index.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaCommand
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaContentPart
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Flowable

@Mockable
open class QueryEndpointCommands(private val mediaSubsystemSource: MediaSubsystemSource) : QueryUseCaseWithParam<Int, List<MediaCommand>> {
    override operator fun invoke(endpointId: Int): Flowable<List<MediaCommand>> {
        // An endpoint counts only if it matches both the id and the VIDEO type, and the first such
        // endpoint wins. With no match or null commands, an empty list is emitted. For example,
        // commands with indexes 3, 1, 2 come out as 1, 2, 3. distinctUntilChanged drops any
        // emission whose sorted list equals the previous one.
        return mediaSubsystemSource.endpoints()
                .map { mediaEndPoints ->
                    mediaEndPoints.firstOrNull { endpointId == it.id && it.type == MediaContentPart.VIDEO }
                            ?.commands
                            ?.sortedBy { it.index }
                            .orEmpty()
                }
                .distinctUntilChanged()
    }
}
