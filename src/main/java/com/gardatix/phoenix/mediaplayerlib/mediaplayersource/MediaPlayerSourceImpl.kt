/*
 * Exposes a media player's busy flag, status messages, full state, elapsed seconds and stream
 * state as Flowables, and sends user commands to it as Completables. Every stream starts from the
 * player that mediaPlayerFactory.queryMediaPlayer() emits and switches to each newer one,
 * disposing the inner streams and event registrations of the old player. Elapsed seconds, state
 * and stream state derive from the shared playerWithState, while busy and status messages query
 * the player directly. Commands run only when subscribed and use the first player the factory
 * emits. reduceStateChanged merges an event into a state, keeping prior values for null fields.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.factory.MediaPlayerFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayer
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcActionsAvailable
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcActionsSupported
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcBand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcLaunchIconUrl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcLaunchUri
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcMediaPlayerStateChangedEvent
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcProgressBar
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcRepeatState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcShuffleState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.noOpMediaPlayer
import com.gardatix.phoenix.devicelib.DeviceInfo
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.MediaPlayerAction
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.MediaPlayerState
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.PlayerState
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.RepeatState
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.ShuffleState
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.StreamState
import com.gardatix.phoenix.mediaplayerlib.model.StatusMessage
import com.gardatix.phoenix.mediaplayerlib.util.busyTimeout
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import timber.log.Timber

const val ELAPSED_SEC_EMPTY = -1


/**
 * deviceInfo and backgroundScheduler are internal because helper objects given this instance, such
 * as StatusMessageSource, read them; deviceInfo.deviceId keys the event registrations made here.
 */
class MediaPlayerSourceImpl(internal val deviceInfo: DeviceInfo,
                            internal val backgroundScheduler: Scheduler,
                            private val mediaPlayerFactory: MediaPlayerFactory) : MediaPlayerSource {

    /**
     * One PlayerWithState per player, built by PlayerWithStateFactory, and shared so elapsedSec,
     * state and streamState reuse a single upstream.
     */
    private val playerWithState = withMediaPlayer(PlayerWithStateFactory(this)).shareReplayLatest()

    /**
     * Not shared: each subscriber runs its own NonSharedElapsedSecFunction stream on top of the
     * shared playerWithState.
     */
    private val nonSharedElapsedSec = playerWithState.switchMap(NonSharedElapsedSecFunction)

    private val elapsedSec = nonSharedElapsedSec.shareReplayLatest()

    // The no-op player never reports busy; a real player is registered for busy events until unsubscribed
    private val busy = withMediaPlayer { mediaPlayer ->
        if (mediaPlayer === noOpMediaPlayer) {
            // Together with the trailing startWith(false) and distinctUntilChanged, this adds
            // nothing while the stream already shows false; if a busy real player is replaced by
            // the no-op one, subscribers see true, then false.
            Flowable.just(false)
        } else {
            // andThen reads busy only after registration completes, and a registration error fails
            // the whole busy stream. The current value comes first, then each change event.
            // doFinally deregisters when this inner stream completes, fails or is cancelled,
            // including when switchMap moves to a newer player.
            mediaPlayer.registerBusyChangedEvent(deviceInfo.deviceId)
                    .andThen(mediaPlayer.busy()
                            .flatMapPublisher { initialValue -> mediaPlayer.busyChangedEvent().startWith(initialValue) })
                    .switchMap { it.busyTimeout(backgroundScheduler) }
                    .doFinally { mediaPlayer.deregisterBusyChangedEvent(deviceInfo.deviceId).deregisterEvent() }
        }
    }.startWith(false).distinctUntilChanged().shareReplayLatest()

    /**
     * StatusMessageSource registers for events and reads the current message for each player;
     * StatusMessageConverter turns each raw message into a StatusMessage.
     */
    private val statusMessage = withMediaPlayer(StatusMessageSource(this))
            .map(StatusMessageConverter)
            .shareReplayLatest()

    /**
     * StateFlowMapper builds each player's state stream; distinctUntilChanged drops a state that
     * equals the one just emitted.
     */
    private val state = playerWithState
            .switchMap(StateFlowMapper(this))
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Uses share(), not shareReplayLatest: a late subscriber gets no cached value and waits for
     * the next change, and after the last subscriber leaves, the next subscription re-reads the
     * initial stream state.
     */
    private val streamState = playerWithState
            .switchMap(StreamStateSource)
            .share()

    override fun busy(): Flowable<Boolean> = busy

    override fun statusMessage(): Flowable<StatusMessage> = statusMessage

    override fun mediaPlayerState(): Flowable<MediaPlayerState> = state

    override fun elapsedSec(): Flowable<Int> = elapsedSec

    override fun nonSharedElapsedSec(): Flowable<Int> = nonSharedElapsedSec

    override fun streamState(): Flowable<StreamState> = streamState

    /**
     * Each command takes the first player queryMediaPlayer emits when the Completable is
     * subscribed; nothing is sent before that.
     */
    override fun bandSelect(band: String): Completable = withSingleMediaPlayer { it.bandSelect(band) }

    override fun userInput(text: String): Completable = withSingleMediaPlayer(UserInputCall(text))

    /**
     * The caller's button value reaches StatusMsgResponseCall as its state parameter.
     */
    override fun statusMsgResponse(id: Int, userInput: String, button: Int, localExit: Boolean): Completable = withSingleMediaPlayer(
            StatusMsgResponseCall(id, userInput, button, localExit))

    override fun directTune(band: String, frequency: String): Completable = withSingleMediaPlayer { it.directTune(band, frequency) }

    override fun seek(time: Int): Completable = withSingleMediaPlayer(Seek(time))

    override fun repeat(): Completable = withSingleMediaPlayer(Repeat)

    override fun shuffle(): Completable = withSingleMediaPlayer(Shuffle)

    override fun nextCategory(): Completable = withSingleMediaPlayer(NextCategory)

    override fun previousCategory(): Completable = withSingleMediaPlayer(PreviousCategory)

    // Values missing from the event keep the current state's values
    internal fun reduceStateChanged(currentState: MediaPlayerState, stateChangedEvent: RpcMediaPlayerStateChangedEvent) = MediaPlayerState(
            actionsAvailable = stateChangedEvent.actionsAvailable.toActions() ?: currentState.actionsAvailable,
            actionsSupported = stateChangedEvent.actionsSupported.toActions() ?: currentState.actionsSupported,
            band = stateChangedEvent.band ?: currentState.band,
            launchIconUrl = stateChangedEvent.launchIconUrl ?: currentState.launchIconUrl,
            launchUri = stateChangedEvent.launchUri ?: currentState.launchUri,
            progressBar = stateChangedEvent.progressBar ?: currentState.progressBar,
            repeatState = RepeatState.toRepeatState(stateChangedEvent.repeatState) ?: currentState.repeatState,
            shuffleState = ShuffleState.toShuffleState(stateChangedEvent.shuffleState) ?: currentState.shuffleState,
            trackSec = stateChangedEvent.trackSec ?: currentState.trackSec,
            rewindSpeed = stateChangedEvent.rewindSpeed ?: currentState.rewindSpeed,
            ffwdSpeed = stateChangedEvent.fastForwardSpeed ?: currentState.ffwdSpeed,
            playerState = PlayerState.toPlayerState(stateChangedEvent.playerState) ?: currentState.playerState,
            textLines = stateChangedEvent.textLines ?: currentState.textLines,
            providerName = stateChangedEvent.providerName ?: currentState.providerName,
            playerName = stateChangedEvent.playerName ?: currentState.playerName)

    /**
     * Builds a full state from separately fetched properties. Missing action and band lists become
     * empty lists and unrecognised action strings are dropped. The state converters' results are
     * passed through as is, even when null. reduceStateChanged later keeps these values wherever
     * an event field is null.
     */
    internal fun toMediaPlayerState(actionsAvailable: RpcActionsAvailable,
                                    actionsSupported: RpcActionsSupported,
                                    band: RpcBand,
                                    launchIconUrl: RpcLaunchIconUrl,
                                    launchUri: RpcLaunchUri,
                                    progressBar: RpcProgressBar,
                                    repeatState: RpcRepeatState,
                                    shuffleState: RpcShuffleState,
                                    additionalProperties: AdditionalProperties) =
            MediaPlayerState(
                    actionsAvailable = actionsAvailable.actionsAvailable.toActions() ?: emptyList(),
                    actionsSupported = actionsSupported.actionsSupported.toActions() ?: emptyList(),
                    band = band.band ?: emptyList(),
                    launchIconUrl = launchIconUrl.launchIconUrl,
                    launchUri = launchUri.launchUri,
                    progressBar = progressBar.progressBar,
                    repeatState = RepeatState.toRepeatState(repeatState.repeatState),
                    shuffleState = ShuffleState.toShuffleState(shuffleState.shuffleState),
                    trackSec = additionalProperties.trackSec.trackSec,
                    rewindSpeed = additionalProperties.rewindSpeed.rewindSpeed,
                    ffwdSpeed = additionalProperties.fastForwardSpeed.fastForwardSpeed,
                    playerState = PlayerState.toPlayerState(additionalProperties.playerState.playerState),
                    textLines = additionalProperties.textLines.textLines,
                    providerName = additionalProperties.providerName.providerName,
                    playerName = additionalProperties.playerName.playerName)

    /**
     * A null list stays null, so reduceStateChanged keeps the current actions, but an empty list
     * replaces them. Strings for which fromValue returns null are dropped: three strings with one
     * unrecognised give two actions.
     */
    private fun List<String>?.toActions(): List<MediaPlayerAction>? = this?.mapNotNull { MediaPlayerAction.fromValue(it) }

    /**
     * switchMap disposes the previous player's stream when the factory emits a new one, which runs
     * that stream's doFinally cleanup.
     */
    private fun <T : Any> withMediaPlayer(signal: (IMediaPlayer) -> Flowable<T>): Flowable<T> = mediaPlayerFactory
            .queryMediaPlayer()
            .switchMap(signal)

    /**
     * firstOrError fails the command with NoSuchElementException if queryMediaPlayer completes
     * without emitting.
     */
    private fun withSingleMediaPlayer(signal: (IMediaPlayer) -> Completable): Completable = mediaPlayerFactory.queryMediaPlayer().firstOrError()
            .flatMapCompletable(signal)

    /**
     * Runs the deregistration on its own subscription, ignores success and only logs errors as
     * warnings, so a failed deregistration never reaches the calling stream.
     */
    internal fun Completable.deregisterEvent(): Disposable = subscribe({}) { Timber.w(it) }
}
