/*
 * Answers a user message from a media source by sending the reply to the repository's menu or
 * media player response call, chosen by the message type. Params holds the button id, input text,
 * state and local-exit flag, and its two factory methods fill these in for the two kinds of reply.
 * A user answer gets state 1 and localExit false. A local exit gets button id -1, empty input,
 * state 0 and localExit true.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayerlib.model.MediaUserMessageType

import io.reactivex.Completable

class SendUserMessageResponse(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository)
    : CommandUseCaseWithParam<SendUserMessageResponse.Params>{

    override fun invoke(param: Params): Completable {
        with(param) {
            // The when is an expression, so it must cover every MediaUserMessageType value, and a
            // new value needs its own branch here.
            return when (userMessageType) {
                MediaUserMessageType.MENU -> mediaPlayerAdapterRepository
                        .statusMsgResponseMenu(sourceId, buttonId, userInput, state, localExit)
                MediaUserMessageType.MEDIA_PLAYER -> mediaPlayerAdapterRepository
                        .statusMsgResponse(sourceId, buttonId, userInput, state, localExit)
            }
        }
    }

    class Params constructor(
            val sourceId: Int = 0,
            val buttonId: Int,
            val userInput: String,
            val state: Int,
            val localExit: Boolean,
            val userMessageType: MediaUserMessageType
    ) {
        companion object {
            fun forUserInput(
                    sourceId: Int,
                    id: Int?,
                    userInput: String?,
                    userMessageType: MediaUserMessageType
            ) = Params(
                    sourceId = sourceId,
                    buttonId = id ?: LOCAL_EXIT_BUTTON_ID,
                    userInput = userInput ?: EMPTY,
                    state = NO_LOCAL_EXIT_STATE,
                    localExit = false,
                    userMessageType = userMessageType
            )

            fun forLocalExit(sourceId: Int, userMessageType: MediaUserMessageType) = Params(
                    sourceId = sourceId,
                    buttonId = LOCAL_EXIT_BUTTON_ID,
                    userInput = EMPTY,
                    state = LOCAL_EXIT_STATE,
                    localExit = true,
                    userMessageType = userMessageType
            )
        }
    }

}

private const val LOCAL_EXIT_BUTTON_ID = -1
private const val EMPTY = ""
private const val NO_LOCAL_EXIT_STATE = 1
private const val LOCAL_EXIT_STATE = 0
