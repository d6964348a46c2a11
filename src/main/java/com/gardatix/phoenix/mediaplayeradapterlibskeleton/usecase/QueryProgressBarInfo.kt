/*
 * Builds progress bar info for a player by pairing distinct state snapshots from the player state
 * stream with the repository's elapsedSec stream. The returned Flowable adds no sharing, so each
 * subscriber subscribes to both repository streams again.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.model.ProgressBarInfo
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.model.StateInfo
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryProgressBarInfo(
    private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository
) : QueryUseCaseWithParam<Int, ProgressBarInfo> {

    override operator fun invoke(param: Int): Flowable<ProgressBarInfo> {
        // Elapsed time stays out of the snapshot, so distinctUntilChanged drops updates whose
        // snapshot fields compare equal; seek counts as available only when actionsAvailable
        // contains SET_PLAYER_POSITION.
        val progressBarInfo = mediaPlayerAdapterRepository.mediaPlayerState(param)
            .map { StateInfo(
                progressBar = it.progressBar,
                isSeekAvailable = it.actionsAvailable.contains(MediaSourceCommand.SET_PLAYER_POSITION),
                trackSec = it.trackSec,
                rewindSpeed = it.rewindSpeed,
                fastForwardSpeed = it.ffwdSpeed,
                playerState = it.playerState) }
            .distinctUntilChanged()

        val elapsedSec = mediaPlayerAdapterRepository.elapsedSec(param)

        // No result appears until both streams have emitted once, and after that each emission
        // from either side yields a new one.
        return Flowable.combineLatest(
            progressBarInfo,
            elapsedSec,
            BiFunction { stateInfo: StateInfo, progressBarElapsedSec: Int ->
                toProgressBarInfo(stateInfo, progressBarElapsedSec)
            }
        )
    }

    /**
     * An elapsed value of -1 maps to null, e.g. -1 gives null and 30 gives 30; all other fields
     * come straight from the snapshot.
     */
    private fun toProgressBarInfo(stateInfo: StateInfo, progressBarElapsedSec: Int): ProgressBarInfo {
        return ProgressBarInfo(
            elapsedSec = if (progressBarElapsedSec == -1) null else progressBarElapsedSec,
            isSeekAvailable = stateInfo.isSeekAvailable,
            progressBar = stateInfo.progressBar,
            trackSec = stateInfo.trackSec,
            rewindSpeed = stateInfo.rewindSpeed,
            fastForwardSpeed = stateInfo.fastForwardSpeed,
            playerState = stateInfo.playerState)
    }
}
