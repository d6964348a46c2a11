/*
 * Turns the adapted state of one player into the flags behind its shuffle, repeat, category-skip
 * and add-to-favorites buttons. Each state emission from the repository is mapped to one
 * DirectConnectionButtonsInfo, and results equal to the previous one are dropped.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import io.reactivex.Flowable

class QueryDirectConnectionButtons(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository) : QueryUseCaseWithParam<Int, DirectConnectionButtonsInfo> {
    /**
     * Equality in distinctUntilChanged follows DirectConnectionButtonsInfo's equals, so a state
     * change that leaves every flag the same emits nothing.
     */
    override fun invoke(param: Int): Flowable<DirectConnectionButtonsInfo> = mediaPlayerAdapterRepository.mediaPlayerState(param)
        .map {
            // Supported and available come from separate lists, so a button can be supported but
            // not currently available; arguments are positional and must match the constructor
            // order.
            DirectConnectionButtonsInfo(it.shuffleState,
                it.actionsSupported.contains(MediaSourceCommand.TOGGLE_SHUFFLE),
                it.actionsAvailable.contains(MediaSourceCommand.TOGGLE_SHUFFLE),

                it.repeatState,
                it.actionsSupported.contains(MediaSourceCommand.TOGGLE_REPEAT),
                it.actionsAvailable.contains(MediaSourceCommand.TOGGLE_REPEAT),

                it.actionsSupported.contains(MediaSourceCommand.LEGACY_NEXT_CATEGORY),
                it.actionsAvailable.contains(MediaSourceCommand.LEGACY_NEXT_CATEGORY),

                it.actionsSupported.contains(MediaSourceCommand.LEGACY_PREVIOUS_CATEGORY),
                it.actionsAvailable.contains(MediaSourceCommand.LEGACY_PREVIOUS_CATEGORY),

                it.actionsSupported.contains(MediaSourceCommand.ADD_NOW_PLAYING_TO_FAVORITES),
                it.actionsAvailable.contains(MediaSourceCommand.ADD_NOW_PLAYING_TO_FAVORITES))
        }
        .distinctUntilChanged()
}
