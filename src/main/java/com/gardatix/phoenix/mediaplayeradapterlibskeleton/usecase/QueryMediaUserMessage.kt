/*
 * Turns a player's user message stream into Result pairs of message and message type, and share()
 * lets concurrent subscribers use one upstream subscription.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayerlib.model.MediaUserMessageType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaUserMessage
import io.reactivex.Flowable

class QueryMediaUserMessage(
    private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository
) : QueryUseCaseWithParam<Int, QueryMediaUserMessage.Result> {

    override operator fun invoke(param: Int): Flowable<Result> {
        // Each call builds a new chain, so callers must reuse the returned Flowable to share the
        // repository subscription.
        return mediaPlayerAdapterRepository.userMessageWithType(param)
            .map { Result(it.message, it.type) }
            .share()
    }

    data class Result(val userMessage: MediaUserMessage, val userMessageType: MediaUserMessageType)
}
