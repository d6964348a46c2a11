/*
 * Narrows the player state from QueryMediaPlayerState to its list of available commands, emitting
 * only when the list differs from the previous one and applying shareReplayLatest to the result.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import io.reactivex.Flowable

class QueryMediaPlayerActionsAvailable(private val queryMediaPlayerState: QueryMediaPlayerState) : QueryUseCaseWithParam<Int, List<MediaSourceCommand>> {
    override fun invoke(param: Int) = queryMediaPlayerState(param)
        .map { it.actionsAvailable }
        .distinctUntilChanged()
        .shareReplayLatest()
}
