/*
 * Builds a remote control screen for one media source and sends that source's commands. The
 * constructor picks where the active source comes from: the preferred audio source for AUDIO, or
 * the room's video source for VIDEO, with groups getting an empty source. onStart turns each
 * active source into a SourceInfo and rebuilds every button list of the view state from the layout
 * config of the source's type. For APPLE_TV, the command list comes from a separate Apple TV
 * command query instead of from the source. The three command methods share one path,
 * sendMediaCommand, which takes a source from the same stream and sends the command with a pulse,
 * high or low trigger.
 */
package com.gardatix.phoenix.remotes.ui

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.model.RemoteButtonViewModel
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QuerySupportedAppleTvCommands
import com.gardatix.phoenix.mediacompositelib.util.toConfig
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.SendCommand
import com.gardatix.phoenix.mediasourcelib.model.SourceType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Flowable
import timber.log.Timber

/**
 * The remote of the active source of a room (or group, for audio): the source's type picks the
 * remote layout ([toConfig]) and its supported commands fill it; an Apple TV remote offers the
 * fixed Apple TV command set. Buttons send the source's commands (pulse, or high/low for a hold).
 */
class RemotesPresenter(
    mediaId: MediaId,
    mediaType: MediaType,
    private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
    private val queryRoomVideoActiveSource: QueryRoomVideoActiveSource,
    private val querySupportedAppleTvCommands: QuerySupportedAppleTvCommands,
    private val sendCommand: SendCommand
) : BasePresenter<RemotesContract.View, RemotesViewState, MainRouter>(),
    RemotesContract.Presenter {

    /**
     * One stream serves both the view state in onStart and each command send, so commands go to
     * the id of a source taken from the same stream that fills the buttons.
     */
    private val activeSource: Flowable<AdaptedMediaSource> = when (mediaType) {
        MediaType.AUDIO -> queryPreferredAudioActiveSource(QueryPreferredAudioActiveSource.Params(mediaId, true))
        MediaType.VIDEO -> queryVideoSource(mediaId)
    }.shareReplayLatest()

    override fun initialViewState() = RemotesViewState(
        primaryViewModels = emptyList(),
        arrowsLeftStackViewModels = emptyList(),
        arrowViewModels = emptyList(),
        arrowsRightStackViewModels = emptyList(),
        secondaryViewModels = emptyList(),
        numpadViewModels = emptyList(),
        colorViewModels = emptyList(),
        shouldPrimaryCommandsMergeWithSecondaryInLandscape = false,
        isEmptyScreenShown = false
    )

    override fun onStart() {
        // switchMap drops the Apple TV command query of the previous source when a new source
        // arrives, and distinctUntilChanged skips rebuilding the view state when an equal
        // SourceInfo repeats.
        activeSource
            .switchMap { source ->
                if (source.sourceType == SourceType.APPLE_TV) {
                    // Each emission of the Apple TV command query yields a new SourceInfo that
                    // keeps this source's id and type.
                    querySupportedAppleTvCommands().map { SourceInfo(source.id, source.sourceType, it) }
                } else {
                    // Other types use the command list the source itself carries, emitted as a
                    // single value.
                    Flowable.just(SourceInfo(source.id, source.sourceType, source.supportedCommands))
                }
            }
            .distinctUntilChanged()
            .map { sourceInfo ->
                val config = sourceInfo.type.toConfig()
                val commands = sourceInfo.supportedCommands
                { s: RemotesViewState ->
                    s.primaryViewModels = config.toPrimaryViewModels(commands)
                    s.arrowsLeftStackViewModels = config.toArrowsLeftStackViewModels(commands)
                    s.arrowViewModels = config.toArrowViewModels(commands)
                    s.arrowsRightStackViewModels = config.toArrowsRightStackViewModels(commands)
                    s.secondaryViewModels = config.toSecondaryViewModels(commands)
                    s.numpadViewModels = config.toNumpadViewModels(commands)
                    s.colorViewModels = config.toColorViewModels(commands)
                    // This flag depends on the layout config alone, not on the commands. In the
                    // empty-screen check below, arrows empty, primary holding two EmptyViewModel
                    // entries and every other list empty makes all() true, so the empty screen is
                    // shown; one real button anywhere gives false.
                    s.shouldPrimaryCommandsMergeWithSecondaryInLandscape =
                        config.shouldPrimaryCommandsMergeWithSecondaryInLandscape()
                    // Nothing to press: the not-available message is shown instead.
                    s.isEmptyScreenShown = s.arrowViewModels.isEmpty() && (s.primaryViewModels +
                        s.arrowsLeftStackViewModels + s.arrowsRightStackViewModels + s.secondaryViewModels +
                        s.numpadViewModels + s.colorViewModels).all { it == RemoteButtonViewModel.EmptyViewModel }
                }
            }.query()
    }

    override fun executeCommand(mediaSourceCommand: MediaSourceCommand) {
        // One tap is sent as a single PULSE trigger.
        sendMediaCommand(mediaSourceCommand, MediaCommandTriggerType.PULSE)
    }

    override fun startRampCommand(mediaSourceCommand: MediaSourceCommand) {
        // A ramp is sent as HIGH here, and the matching endRampCommand sends LOW for the same
        // command.
        sendMediaCommand(mediaSourceCommand, MediaCommandTriggerType.HIGH)
    }

    override fun endRampCommand(mediaSourceCommand: MediaSourceCommand) {
        sendMediaCommand(mediaSourceCommand, MediaCommandTriggerType.LOW)
    }

    /**
     * Only a room can have a video source remote. With no roomId the error is logged and the EMPTY
     * source is emitted once, so its type and commands decide what the screen shows.
     */
    private fun queryVideoSource(mediaId: MediaId) =
        if (mediaId.roomId.isNotNull()) {
            queryRoomVideoActiveSource(QueryRoomVideoActiveSource.Params(mediaId.roomId!!, true))
        } else {
            Timber.e("Video source remotes are not supported for groups")
            Flowable.just(AdaptedMediaSource.EMPTY)
        }

    private fun sendMediaCommand(command: MediaSourceCommand, type: MediaCommandTriggerType) {
        // Takes only the first source the stream gives at call time and sends to its id. If the
        // stream ends without a source, firstOrError fails and the error goes to runCommand.
        runCommand(activeSource.firstOrError().flatMapCompletable {
            sendCommand(SendCommand.Request.CommandRequest(it.id, command, type))
        })
    }
}
