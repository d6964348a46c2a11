/*
 * Runs a remote keypad screen for one media id. It picks the active audio or video source by media
 * type and shares that stream. It then loads the source's supported keys into the view state and
 * sends each keypad command to the source that is current when the key is pressed.
 */
package com.gardatix.phoenix.remotekeypad.ui

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QuerySupportedKeypadKeys
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.SendCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Flowable
import timber.log.Timber

class RemoteKeypadPresenter(
    mediaId: MediaId,
    mediaType: MediaType,
    private val querySupportedKeypadKeys: QuerySupportedKeypadKeys,
    private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
    private val queryRoomVideoActiveSource: QueryRoomVideoActiveSource,
    private val sendCommand: SendCommand
) : BasePresenter<RemoteKeypadContract.View, RemoteKeypadViewState, MainRouter>(),
    RemoteKeypadContract.Presenter {

    /**
     * This is built once, at construction. The `when` has no else branch, so it compiles only
     * while AUDIO and VIDEO cover every MediaType. The key query and every command read this one
     * shared stream.
     */
    private val activeSource: Flowable<AdaptedMediaSource> = when (mediaType) {
        MediaType.AUDIO -> queryAudioSource(mediaId)
        MediaType.VIDEO -> queryVideoSource(mediaId)
    }.shareReplayLatest()

    /**
     * The screen starts with no keys and the notice hidden until onStart's query emits.
     */
    override fun initialViewState() = RemoteKeypadViewState(
        emptyList(),
        false
    )

    override fun onStart() {
        querySupportedKeypadKeys(activeSource)
            .map { supportedKeys ->
                { s: RemoteKeypadViewState ->
                    s.supportedKeys = supportedKeys
                    // An empty key list turns the not-available notice on, and any keys turn it
                    // off again.
                    s.showNotAvailable = supportedKeys.isEmpty()
                }
            }.query()
    }

    override fun executeCommand(command: MediaSourceCommand) {
        // A single tap sends one PULSE. A held key instead sends HIGH on start and LOW on end.
        sendMediaCommand(command, MediaCommandTriggerType.PULSE)
    }

    override fun startRampCommand(command: MediaSourceCommand) {
        sendMediaCommand(command, MediaCommandTriggerType.HIGH)
    }

    override fun endRampCommand(command: MediaSourceCommand) {
        sendMediaCommand(command, MediaCommandTriggerType.LOW)
    }

    private fun queryAudioSource(mediaId: MediaId) =
        queryPreferredAudioActiveSource(
            QueryPreferredAudioActiveSource.Params(mediaId, true)
        )

    private fun queryVideoSource(mediaId: MediaId) =
        if (mediaId.roomId.isNotNull()) {
            // Ids with a room query that room's video source, with the same true flag as the audio
            // query.
            queryRoomVideoActiveSource(QueryRoomVideoActiveSource.Params(mediaId.roomId!!, true))
        } else {
            // Ids without a room log an error and fall back to one EMPTY source, so the keypad
            // still builds.
            Timber.e("Video source selection is not supported for groups")
            Flowable.just(AdaptedMediaSource.EMPTY)
        }

    /**
     * firstOrError takes only the source current at press time, and errors if the stream completes
     * with no value. The completable is then passed to BasePresenter's runCommand.
     */
    private fun sendMediaCommand(command: MediaSourceCommand, type: MediaCommandTriggerType) = object {
        val completable =
            activeSource.firstOrError().flatMapCompletable {
                // The command is addressed to the source by its id.
                sendCommand(SendCommand.Request.CommandRequest(it.id, command, type))
            }
    }.run { runCommand(completable) }
}
