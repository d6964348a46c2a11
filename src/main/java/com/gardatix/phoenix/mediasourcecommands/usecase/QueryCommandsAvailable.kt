/*
 * Turns the player's available-action list for an integer parameter into a stream of
 * AvailableCommands checkers. Each emitted list is wrapped, repeats are dropped, and the stream is
 * passed through shareReplayLatest. Callers then ask isAvailable per command. A null list counts
 * every handled command as available, while an empty list counts none.
 */
package com.gardatix.phoenix.mediasourcecommands.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryMediaPlayerActionsAvailable
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand.*

import io.reactivex.Flowable

/**
 * Use case which returns commands availability
 */
class QueryCommandsAvailable(private val queryMediaPlayerActionsAvailable: QueryMediaPlayerActionsAvailable) : QueryUseCaseWithParam<Int, QueryCommandsAvailable.AvailableCommands> {

    /**
     * distinctUntilChanged uses the data-class equality of AvailableCommands, which compares the
     * wrapped lists element by element, so two consecutive [PLAY, PAUSE] lists produce one
     * emission.
     */
    override operator fun invoke(param: Int): Flowable<AvailableCommands> =
        queryMediaPlayerActionsAvailable(param)
            .map(::AvailableCommands)
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
    * Helper class to check availability of command
    */
    data class AvailableCommands(private val actionsAvailable: List<MediaSourceCommand>?) {
        // Commands that fall to the else branch are always unavailable, even for all() with its
        // null list. Each other named command checks only itself.
        fun isAvailable(command: MediaSourceCommand) = when (command) {
            STOP            -> isCommandAvailable(STOP)
            PLAY            -> isCommandAvailable(PLAY)
            PAUSE           -> isCommandAvailable(PAUSE)
            // The toggle counts as available if any of PLAY, PAUSE or PLAY_PAUSE is listed, so
            // [PAUSE] gives true.
            PLAY_PAUSE      -> actionsAvailable == null || actionsAvailable.contains(PLAY) || actionsAvailable.contains(PAUSE) || actionsAvailable.contains(PLAY_PAUSE)
            REWIND          -> isCommandAvailable(REWIND)
            FAST_FORWARD    -> isCommandAvailable(FAST_FORWARD)
            PREVIOUS_TRACK  -> isCommandAvailable(PREVIOUS_TRACK)
            NEXT_TRACK      -> isCommandAvailable(NEXT_TRACK)
            USER_FEEDBACK_POSITIVE -> isCommandAvailable(USER_FEEDBACK_POSITIVE)
            USER_FEEDBACK_NEGATIVE -> isCommandAvailable(USER_FEEDBACK_NEGATIVE)
            NEXT_TUNER_PRESET -> isCommandAvailable(NEXT_TUNER_PRESET)
            PREVIOUS_TUNER_PRESET -> isCommandAvailable(PREVIOUS_TUNER_PRESET)
            TUNER_SEARCH_UP -> isCommandAvailable(TUNER_SEARCH_UP)
            TUNER_SEARCH_DOWN -> isCommandAvailable(TUNER_SEARCH_DOWN)
            TUNER_TUNE_UP -> isCommandAvailable(TUNER_TUNE_UP)
            TUNER_TUNE_DOWN -> isCommandAvailable(TUNER_TUNE_DOWN)
            else -> false
        }

        companion object {
            /**
             * All commands available
             */
            fun all(): AvailableCommands = AvailableCommands(null)

            /**
             * No commands available
             */
            fun none(): AvailableCommands = AvailableCommands(listOf())
        }

        // With a null list the safe call yields null, and null != false is true. With a list, its
        // contains result is returned, so [STOP] gives true for STOP and false for PLAY.
        private fun isCommandAvailable(command: MediaSourceCommand) = actionsAvailable?.contains(command) != false
    }
}
