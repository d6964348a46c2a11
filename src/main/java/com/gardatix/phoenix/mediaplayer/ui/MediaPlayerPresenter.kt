/*
 * Presents the media player screen for one media id. It derives the active audio source from the
 * preferred-source use cases. In onStart it hands query a set of streams, each mapped into a
 * lambda that updates MediaPlayerViewState. User actions (seek, shuffle, repeat, favorites, radio
 * band and tune, category paging, launchSonosApp) go to runCommand as Completables; most of them
 * first read the current source id once through withActiveSourceId. The progress bar has its own
 * stream: readiness and progress info are combined and expanded into a ticking elapsed-time state
 * while playing or seeking, and this is held back while the seek bar is dragged. Two interaction
 * trackers hold the shared seek-bar and frequency interaction state.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.firebaseremoteconfiglib.usecase.QuerySonosDeepLinkingEnabled
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.resources.MediaCompositeResources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSourceId
import com.gardatix.phoenix.mediaplayer.usecase.QueryRadioInfo
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.model.ProgressBarInfo
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.AddNowPlayingToFavorites
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.ChangeRepeatMode
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.ChangeShuffleMode
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.DirectConnectionButtonsInfo
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.LaunchSonosApp
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.NextCategory
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.PreviousCategory
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryDirectConnectionButtons
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMediaPlayerBusy
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMediaPyngReadyWithDelay
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryProgressBarInfo
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySonosDeepLink
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySonosGroupName
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryStreamStateForSonos
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.Seek
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.SeekParams
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.SelectRadioBand
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.SelectRadioBandParams
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.SelectRadioTune
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.SelectRadioTuneParam
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.PlayerState
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryNowPlayingImage
import com.gardatix.phoenix.networklibskeleton.usecase.QueryIsConnectionLocal
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.FlowableTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import java.util.concurrent.TimeUnit

private const val FREQUENCY_INPUT_INTERACTION = 2
private const val SEEKBAR_INTERACTION = 1
/**
 * Throttle window in milliseconds, read by ViewStateThrottler.
 */
internal const val VIEW_STATE_THROTTLE = 250L

/**
 * Several dependencies are internal rather than private because SendDirectTuneUpdate in this
 * package calls presenter.selectRadioTune directly.
 */
internal class MediaPlayerPresenter(
    private val mediaId: MediaId,
    queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
    queryPreferredAudioActiveSourceId: QueryPreferredAudioActiveSourceId,
    queryProgressBarInfo: QueryProgressBarInfo,
    private val queryDirectConnectionButtons: QueryDirectConnectionButtons,
    private val seek: Seek,
    private val changeRepeatMode: ChangeRepeatMode,
    private val changeShuffleMode: ChangeShuffleMode,
    private val nextCategory: NextCategory,
    private val previousCategory: PreviousCategory,
    private val addNowPlayingToFavorites: AddNowPlayingToFavorites,
    internal val mediaCompositeResources: MediaCompositeResources,
    private val queryRadioInfo: QueryRadioInfo,
    private val selectRadioBand: SelectRadioBand,
    internal val selectRadioTune: SelectRadioTune,
    private val queryIsMediaPyngReadyWithDelay: QueryIsMediaPyngReadyWithDelay,
    private val seekbarInteractionTracker: InteractionTracker,
    private val frequencyInteractionTracker: InteractionTracker,
    private val queryIsMediaPlayerBusy: QueryIsMediaPlayerBusy,
    private val querySonosGroupName: QuerySonosGroupName,
    private val queryStreamStateForSonos: QueryStreamStateForSonos,
    private val queryNowPlayingImage: QueryNowPlayingImage,
    private val queryIsConnectionLocal: QueryIsConnectionLocal,
    internal val querySonosDeepLink: QuerySonosDeepLink,
    private val launchSonosApp: LaunchSonosApp,
    private val querySonosDeepLinkingEnabled: QuerySonosDeepLinkingEnabled
) : BasePresenter<MediaPlayerContract.View, MediaPlayerViewState, MainRouter>(),
    MediaPlayerContract.Presenter {

    // Preferred audio source for mediaId, with the true flag passed as given. Each switchMap below
    // subscribes to it separately, and a new source emission cancels the previous source's
    // per-source query.
    private val activeMediaSource = queryPreferredAudioActiveSource(
        QueryPreferredAudioActiveSource.Params(
            mediaId, true
        )
    )

    // Starting state before any query emits: empty metadata lines and button info, no image or
    // radio info, every Boolean false, an empty Box and a trailing 0.
    override fun initialViewState(): MediaPlayerViewState = MediaPlayerViewState(
        -1,
        MetadataLines.EMPTY,
        DirectConnectionButtonsInfo.EMPTY,
        null,
        null,
        "",
        null,
        false,
        false,
        false,
        false,
        false,
        Box.empty(),
        null,
        false,
        0
    )

    // Id-only stream of the same preferred source; withActiveSourceId and the id-keyed queries in
    // onStart read it.
    internal val activeMediaSourceId =
        queryPreferredAudioActiveSourceId(QueryPreferredAudioActiveSourceId.Params(mediaId, true))

    // The progress bar is only shown once the media player reports it is ready.
    private val progressBarInfo: Flowable<MediaPlayerProgressBarViewState> = Flowable
        .combineLatest(
            activeMediaSource.switchMap { queryIsMediaPyngReadyWithDelay(it.id) },
            activeMediaSource.switchMap { queryProgressBarInfo.invoke(it.id) },
            BiFunction<Boolean, ProgressBarInfo, Pair<Boolean, ProgressBarInfo>> { isReady, info -> isReady to info }
        )
        .switchMap { result ->
            if (result.first) {
                // Ready: build a ticking or static state from the latest info; switchMap disposes
                // the previous ticker whenever readiness or info changes.
                toProgressBarViewStatePublisher(result.second)
            } else {
                // Not ready: a hidden bar with zero elapsed time and zero duration, the same
                // values as EMPTY but a new instance.
                Flowable.just(MediaPlayerProgressBarViewState(false, 0, 0, false, null))
            }
        }
        .shareReplayLatest()

    // Every pipeline here ends in a lambda over MediaPlayerViewState. The source-keyed ones use
    // switchMap, so a change of source drops results still arriving for the old one.
    override fun onStart() {
        // Combines the source, its radio info, whether the frequency tracker holds any interaction
        // id, and the busy flag through MediaPlayerInfoFactory. distinctUntilChanged drops
        // repeated combinations before MediaPlayerViewStateMapper, which is given this presenter,
        // turns each one into an update.
        query(
            Flowable.combineLatest(
                activeMediaSource,
                queryRadioInfo(mediaId),
                frequencyInteractionTracker
                    .interactionIds()
                    .map(Map<Int, Int>::isNotEmpty),
                activeMediaSource.switchMap { queryIsMediaPlayerBusy.invoke(it.id) },
                MediaPlayerInfoFactory
            )
                .distinctUntilChanged()
                .map(MediaPlayerViewStateMapper(this))
        )

        // Now-playing image for the current source id.
        query(
            activeMediaSourceId
                .switchMap { queryNowPlayingImage(it) }
                .map(NowPlayingImageMapper)
        )

        // Stores the latest direct-connection button info for the current source id.
        query(
            activeMediaSourceId
                .switchMap { queryDirectConnectionButtons(it) }
                .map { info ->
                    { viewState: MediaPlayerViewState -> viewState.directConnectionButtonsInfo = info }
                }
        )

        // Readiness flag for the current source. The same use case also gates the progress bar
        // stream.
        query(
            activeMediaSource
                .switchMap { queryIsMediaPyngReadyWithDelay(it.id) }
                .map { isReady -> { viewState: MediaPlayerViewState -> viewState.isReady = isReady } }
        )

        // Connection locality does not depend on the active source.
        query(
            queryIsConnectionLocal()
                .map { isLocal -> { viewState: MediaPlayerViewState -> viewState.isConnectionLocal = isLocal } }
        )

        // Copies only the sonosGroupName field of the result into the view state.
        query(
            activeMediaSourceId
                .switchMap { querySonosGroupName(it) }
                .map { groupName -> { viewState: MediaPlayerViewState -> viewState.sonosGroupName = groupName.sonosGroupName } }
        )

        // SonosDeepLinkStateMapper receives this presenter and maps each enabled flag to a stream;
        // switchMap follows only the stream for the latest flag.
        query(
            querySonosDeepLinkingEnabled()
                .switchMap(SonosDeepLinkStateMapper(this))
                .map(ShowOpenInSonosViewStateMapper)
        )

        // Stream-state updates come from a use case that is not keyed by source.
        query(
            queryStreamStateForSonos()
                .map(StreamStateViewStateMapper)
        )

        // Calls clear() on the frequency tracker whenever the active source's id differs from the
        // previous one; the first source also triggers it, because distinctUntilChanged passes its
        // first item. Errors go to logError, and the subscription is added as a disposable.
        activeMediaSource
            .distinctUntilChanged(AdaptedMediaSource::id)
            .doOnNext { frequencyInteractionTracker.clear() }
            .subscribe({}, ::logError)
            .let { addDisposable(it) }
    }

    // View states pass through unchanged here; no throttling is applied.
    override fun viewStateThrottle(): FlowableTransformer<MediaPlayerViewState, MediaPlayerViewState> =
        FlowableTransformer { it }

    // Copies metadata lines without a frequency, and the source icon resource, from
    // mediaPlayerInfo into viewState.
    internal fun setMediaPlayerViewState(
        viewState: MediaPlayerViewState,
        mediaPlayerInfo: MediaPlayerInfo
    ) {
        viewState.setMetadataLines(mediaPlayerInfo)
        viewState.imageRes = mediaPlayerInfo.sourceIconRes
    }

    // Does nothing when radioInfo is null, so radio info and metadata set earlier stay as they
    // were.
    internal fun setRadioViewState(
        isUnderInteraction: Boolean,
        viewState: MediaPlayerViewState,
        mediaPlayerInfo: MediaPlayerInfo
    ) {
        // selectedBandIndex is the position of currentBand in bands. For example, bands [AM, FM]
        // with current FM gives 1 and a switchable band; a band missing from the list gives -1,
        // and a single band is not switchable.
        mediaPlayerInfo.radioInfo?.let { radioInfo ->
            viewState.mediaPlayerRadioInfo = MediaPlayerRadioInfo(
                isUnderInteraction = isUnderInteraction,
                currentBand = radioInfo.currentBand,
                bands = radioInfo.bands,
                selectedBandIndex = radioInfo.bands.indexOf(radioInfo.currentBand),
                isBandSwitchable = radioInfo.bands.size > 1
            )
            // Rebuilds the metadata lines, this time with the radio frequency included.
            viewState.setMetadataLines(
                mediaPlayerInfo = mediaPlayerInfo,
                frequency = radioInfo.frequency
            )
        }
    }

    // Reorders the sanitized lines: index 2 becomes line1, 0 becomes line2, 1 becomes line3 and 3
    // becomes line4. A null nowPlayingMetadata or sanitizedLines yields null for every line.
    private fun MediaPlayerViewState.setMetadataLines(
        mediaPlayerInfo: MediaPlayerInfo,
        frequency: String? = null
    ) {
        metadataLines = MetadataLines.from(
            line1 = mediaPlayerInfo.nowPlayingMetadata?.sanitizedLines?.get(2),
            line2 = mediaPlayerInfo.nowPlayingMetadata?.sanitizedLines?.get(0),
            line3 = mediaPlayerInfo.nowPlayingMetadata?.sanitizedLines?.get(1),
            line4 = mediaPlayerInfo.nowPlayingMetadata?.sanitizedLines?.get(3),
            frequency = frequency
        )
    }

    // Reads the current source once, subscribed on the background scheduler, and hands it to
    // KeypadOpenEventLogger.
    override fun logEventForKeypadOpen() {
        activeMediaSource
            .firstOrError()
            .subscribeOn(backgroundScheduler)
            .subscribe(KeypadOpenEventLogger)
            .let {
                addDisposable(it)
            }
    }

    // Reads the current source id once and builds the command from it. Nothing runs until the
    // returned Completable is subscribed, and errors from the id stream or from signal propagate
    // through it.
    internal fun withActiveSourceId(signal: (Int) -> Completable): Completable =
        activeMediaSourceId.firstOrError().flatMapCompletable(signal::invoke)

    // While PROGRESS_BAR is held in the seek-bar tracker, progressBarViewState suppresses updates,
    // so the ticker does not move the thumb under the user's finger.
    override fun startProgressBarInteraction() {
        seekbarInteractionTracker.interactionStart(PROGRESS_BAR)
    }

    // Ends the interaction before seeking, so progress updates are no longer filtered out when the
    // seek result arrives.
    override fun endProgressBarInteraction(value: Int) {
        seekbarInteractionTracker.interactionEnd(PROGRESS_BAR)
        runCommand(withActiveSourceId { seek(SeekParams(it, value)) })
    }

    // Pairs the tracker's "any interaction active" flag with the latest progress state and drops
    // every pair while a drag is active. When the tracker's ids change again, combineLatest
    // re-emits with the latest progress state, so the bar catches up after a drag. Work runs on
    // the background scheduler and is observed on the main thread.
    override fun progressBarViewState(): Flowable<MediaPlayerProgressBarViewState> = Flowable
        .combineLatest(
            seekbarInteractionTracker
                .interactionIds()
                .map { interactionIds -> interactionIds.isNotEmpty() },
            progressBarInfo,
            BiFunction<Boolean, MediaPlayerProgressBarViewState, Pair<Boolean, MediaPlayerProgressBarViewState>> { interactionIsActive, progressBarInfo ->
                interactionIsActive to progressBarInfo
            }
        )
        .filter { !it.first }
        .map { it.second }
        .observeOn(mainThreadScheduler)
        .subscribeOn(backgroundScheduler)

    // Category paging is sent without a source id.
    override fun sendNextCategory() {
        runCommand(nextCategory())
    }

    override fun sendPreviousCategory() {
        runCommand(previousCategory())
    }

    // Shuffle, repeat and favorites each target the source id current at the moment the command is
    // subscribed.
    override fun sendShuffle() {
        runCommand(withActiveSourceId { changeShuffleMode(it) })
    }

    override fun sendRepeat() {
        runCommand(withActiveSourceId { changeRepeatMode(it) })
    }

    override fun sendAddNowPlayingToFavorites() {
        runCommand(withActiveSourceId { addNowPlayingToFavorites(it) })
    }

    // A bar is shown only when progressBar is exactly true and elapsedSec is known; otherwise one
    // hidden state is emitted. Ticks are added to the reported elapsed time, and the sum is
    // clamped to 0..trackSec.
    private fun toProgressBarViewStatePublisher(progressBarInfo: ProgressBarInfo): Flowable<MediaPlayerProgressBarViewState> {
        return if (progressBarInfo.progressBar == true && progressBarInfo.elapsedSec != null) {
            var seekingViewState: SeekingViewState? = null
            // PLAYING: one tick per second, starting immediately, so elapsed time advances in real
            // time.
            val tickFlowable = if (progressBarInfo.playerState == PlayerState.PLAYING) {
                Flowable.interval(0L, 1000L, TimeUnit.MILLISECONDS, backgroundScheduler)
            } else if (progressBarInfo.playerState == PlayerState.FORWARDING && progressBarInfo.fastForwardSpeed != null) {
                // FORWARDING: the period is 1000 / speed ms, so at speed 4 a tick comes every 250
                // ms and elapsed time gains four seconds per real second. The overlay shows the
                // forwarding icon and the speed text.
                val fastForwardSpeed = progressBarInfo.fastForwardSpeed!!
                seekingViewState = SeekingViewState(
                    mediaCompositeResources.forwardingIcon(), mediaCompositeResources.seekingSpeed(
                        fastForwardSpeed
                    )
                )
                Flowable.interval(
                    0L,
                    1000L / fastForwardSpeed, TimeUnit.MILLISECONDS, backgroundScheduler
                )
            } else if (progressBarInfo.playerState == PlayerState.REWINDING && progressBarInfo.rewindSpeed != null) {
                // REWINDING: the same period rule, but ticks are negated so elapsed time counts
                // down. For example, elapsed 30 at speed 2 gives 30, 29, 28 at 500 ms steps.
                val rewindSpeed = progressBarInfo.rewindSpeed!!
                seekingViewState = SeekingViewState(
                    mediaCompositeResources.rewindingIcon(), mediaCompositeResources.seekingSpeed(
                        rewindSpeed
                    )
                )
                Flowable.interval(
                    0L,
                    1000L / rewindSpeed, TimeUnit.MILLISECONDS, backgroundScheduler
                ).map { -it }
            } else {
                // Any other player state, or a seek state whose speed is null, gives one static
                // state at the reported elapsed time.
                Flowable.just(0L)
            }

            // Worked example with elapsedSec 100 and trackSec 240: tick 5 gives 105, tick 150
            // gives 250, which is clamped to 240, and rewinding below zero gives 0. A null
            // trackSec makes the total 0, so elapsed time is then always 0.
            tickFlowable.map { ticks ->
                var initialElapsedSec = progressBarInfo.elapsedSec?.toInt() ?: 0
                initialElapsedSec += ticks.toInt()
                val totalSec = progressBarInfo.trackSec ?: 0
                val elapsedSec = Math.max(
                    0,
                    if (initialElapsedSec < totalSec) initialElapsedSec else totalSec
                )

                // isControllable follows isSeekAvailable alone. seekingViewState stays null unless
                // the state is forwarding or rewinding.
                MediaPlayerProgressBarViewState(
                    isShown = true,
                    elapsedSec = elapsedSec,
                    duration = totalSec,
                    isControllable = progressBarInfo.isSeekAvailable,
                    seekingViewState = seekingViewState
                )
            }
        } else {
            Flowable.just(MediaPlayerProgressBarViewState(false, 0, 0, false, null))
        }

    }

    // Logging and the band command are separate subscriptions, so the command does not wait for
    // the analytics event. A logging error only reaches logError.
    override fun sendRadioBand(radioBand: String) {
        activeMediaSource
            .firstOrError()
            .subscribeOn(backgroundScheduler)
            .subscribe(RadioBandSwitchLogger(radioBand), Consumer { logError(it) })
            .also { addDisposable(it) }

        runCommand(withActiveSourceId { selectRadioBand(SelectRadioBandParams(it, radioBand)) })
    }

    // The view state passed by fromState is ignored. If the tune command fails, revertFrequency
    // runs before the error continues on to runCommand.
    override fun sendDirectTune(frequency: String) {
        fromState { _ ->
            runCommand(
                withActiveSourceId { selectRadioTune(SelectRadioTuneParam(it, frequency)) }
                    .doOnError {
                        revertFrequency()
                    }
            )
        }
    }

    override fun revertFrequency() {
        mutateViewState { }
    }

    override fun endFrequencyInteraction() {
        frequencyInteractionTracker.interactionEnd(RADIO_FREQUENCY)
    }

    // While RADIO_FREQUENCY is held, the third input of the onStart combination is true.
    override fun startFrequencyInteraction() {
        frequencyInteractionTracker.interactionStart(RADIO_FREQUENCY)
    }

    // Uses the tracker's clear for this id, whereas endFrequencyInteraction uses interactionEnd.
    override fun clearFrequencyInteraction() {
        frequencyInteractionTracker.clear(RADIO_FREQUENCY)
    }

    private data class MediaPlayerStateInfo(
        val mediaSource: AdaptedMediaSource,
        val mediaPlayerInfo: MediaPlayerInfo,
        val isRadioUnderInteraction: Boolean,
        val isBusy: Boolean
    )

    override fun showStreamStateMessage(message: String) {
        /**
         * Routing goes through MainRouter via StreamStateMessageDisplay.
         */
        dispatchRoutingAction(StreamStateMessageDisplay(message))
    }

    // The analytics event is logged synchronously before the launch command is handed to
    // runCommand, so it is recorded even if the launch later fails.
    override fun openSonos() {
        Analytics.logEvent(EventName.MEDIA_SOURCE_DETAILS_SONOS_DEEP_LINK)
        runCommand(launchSonosApp())
    }

    companion object {
        // Interaction ids used with the interaction trackers.
        private const val PROGRESS_BAR = 1
        private const val RADIO_FREQUENCY = 2
    }
}
