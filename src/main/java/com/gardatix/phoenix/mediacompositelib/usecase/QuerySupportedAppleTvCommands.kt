/*
 * Returns a fixed list of eight Apple TV navigation and playback commands as a Flowable that emits
 * once and completes; the order is the same on every call.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import io.reactivex.Flowable

class QuerySupportedAppleTvCommands() : QueryUseCase<List<MediaSourceCommand>> {

    override fun invoke(): Flowable<List<MediaSourceCommand>> {
        // A new list is built on each invoke, so callers never share one list instance.
        return listOf(
            MediaSourceCommand.UP,
            MediaSourceCommand.DOWN,
            MediaSourceCommand.LEFT,
            MediaSourceCommand.RIGHT,
            MediaSourceCommand.SELECT,
            MediaSourceCommand.MENU,
            MediaSourceCommand.PLAY_PAUSE,
            MediaSourceCommand.GUIDE
        ).let { supportedCommands ->
            Flowable.just(supportedCommands)
        }
    }
}
