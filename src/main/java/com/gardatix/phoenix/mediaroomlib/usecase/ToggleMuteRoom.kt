/*
 * Toggles mute for the room whose id is the parameter, delegating to MediaRoomCommandSource and
 * returning its Completable.
 */
package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource
import io.reactivex.Completable

class ToggleMuteRoom(
        private val source: MediaRoomCommandSource
) : CommandUseCaseWithParam<Int> {

    override operator fun invoke(param: Int): Completable {
        return source.toggleMute(param)
    }
}
