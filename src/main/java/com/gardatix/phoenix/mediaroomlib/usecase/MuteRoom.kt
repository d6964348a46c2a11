/*
 * Use case that mutes one room. Its Int parameter is the room id, passed unchanged to the command
 * source's mute.
 */
package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource

import io.reactivex.Completable

class MuteRoom(private val source: MediaRoomCommandSource) : CommandUseCaseWithParam<Int> {

    override operator fun invoke(param: Int): Completable =
        source.mute(param)
}
