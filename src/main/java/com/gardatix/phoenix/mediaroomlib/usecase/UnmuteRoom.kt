/*
 * Forwards a room id to MediaRoomCommandSource.unmute and returns its Completable, so the room is
 * asked to unmute rather than toggle.
 */
package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource
import io.reactivex.Completable

class UnmuteRoom(
        private val source: MediaRoomCommandSource
) : CommandUseCaseWithParam<Int> {

    override operator fun invoke(param: Int): Completable {
        return source.unmute(param)
    }
}
