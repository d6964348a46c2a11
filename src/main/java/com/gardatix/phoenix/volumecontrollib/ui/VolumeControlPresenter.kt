/*
 * Turns a media id into live room capabilities and volume info, and maps them into a view state
 * that says which mute and volume controls to show and with what feedback. It also sends user
 * commands as Completables to either the media-level or the room-level use cases, depending on
 * forceRoom. The media id and screen origin flow into behavior processors, either from the view
 * streams or from forMediaId and forScreenOrigin. Command handlers read those processors
 * synchronously, so a media id must be supplied before any command, and a screen origin before any
 * handler that logs analytics. An interaction tracker hides feedback values while the user is
 * operating a control.
 */
package com.gardatix.phoenix.volumecontrollib.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RoomCapabilities
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import com.gardatix.phoenix.mediacompositelib.model.AdjustmentType
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.usecase.AdjustVolume
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSourceId
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredRoomCapabilities
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredVolumeInfo
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomCapabilities
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVolumeInfo
import com.gardatix.phoenix.mediacompositelib.usecase.SlideVolume
import com.gardatix.phoenix.mediacompositelib.usecase.Mute
import com.gardatix.phoenix.mediacompositelib.usecase.ToggleMute
import com.gardatix.phoenix.mediacompositelib.usecase.Unmute
import com.gardatix.phoenix.mediaroomlib.usecase.AdjustRoomVolume
import com.gardatix.phoenix.mediaroomlib.usecase.MuteRoom
import com.gardatix.phoenix.mediaroomlib.usecase.SlideRoomVolume
import com.gardatix.phoenix.mediaroomlib.usecase.ToggleMuteRoom
import com.gardatix.phoenix.mediaroomlib.usecase.UnmuteRoom
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit

/**
 * Keys given to the interaction tracker; onStart checks whether each is in the active set and
 * blanks the matching feedback field.
 */
private const val MUTE_INTERACTION_ID = 1
private const val SET_VOLUME_THROTTLE = 250L
private const val VOLUME_INTERACTION_ID = 0


class VolumeControlPresenter(
    queryPreferredVolumeInfo: QueryPreferredVolumeInfo,
    queryPreferredRoomCapabilities: QueryPreferredRoomCapabilities,
    queryRoomVolumeInfo: QueryRoomVolumeInfo,
    queryRoomCapabilities: QueryRoomCapabilities,
    queryPreferredAudioActiveSourceId: QueryPreferredAudioActiveSourceId,
    private val toggleMute: ToggleMute,
    private val mute: Mute,
    private val unmute: Unmute,
    private val slideVolume: SlideVolume,
    private val slideRoomVolume: SlideRoomVolume,
    private val adjustVolume: AdjustVolume,
    private val toggleMuteRoom: ToggleMuteRoom,
    private val muteRoom: MuteRoom,
    private val unmuteRoom: UnmuteRoom,
    private val adjustRoomVolume: AdjustRoomVolume,
    private val interactionTracker: InteractionTracker,
    private val forceRoom: Boolean
) : BasePresenter<VolumeControlContract.View, VolumeControlViewState, MainRouter>(), VolumeControlContract.Presenter {

    /**
     * A behavior processor keeps the latest id, so getPreferredQuery and getPreferredAction can
     * read it through value without subscribing.
     */
    private val mediaIdPublisher = BehaviorProcessor.create<MediaId>()
    /**
     * Read only by the handlers that log analytics, to pick the event name.
     */
    private val screenOriginPublisher = BehaviorProcessor.create<ScreenOrigin>()
    /**
     * A publish processor hands events only to current subscribers, so slider events sent before
     * onStart subscribes are lost.
     */
    private val slideVolumeEventsPublisher = PublishProcessor.create<VolumeSlideEvent>()

    /**
     * distinctUntilChanged stops the same id, pushed again by the view stream or by forMediaId,
     * from restarting both queries.
     */
    private val mediaIdFlowable = mediaIdPublisher.distinctUntilChanged().shareReplayLatest()

    /**
     * The emitted id is ignored and getPreferredQuery reads the processor's current value;
     * switchMap drops the previous id's query once a new id arrives.
     */
    private val roomCapabilitiesFlowable = mediaIdFlowable.switchMap {
        getPreferredQuery(queryPreferredRoomCapabilities::invoke, queryRoomCapabilities::invoke)
    }.shareReplayLatest()

    private val volumeInfoFlowable = mediaIdFlowable.switchMap {
        getPreferredQuery(queryPreferredVolumeInfo::invoke, queryRoomVolumeInfo::invoke)
    }.shareReplayLatest()

    /**
     * No controls and no feedback are shown until all three combined sources have emitted.
     */
    override fun initialViewState() = VolumeControlViewState(MuteViewType.NONE, null, VolumeViewType.NONE, null)

    override fun onStart() {
        // combineLatest waits for capabilities, volume info and the active interaction ids to emit
        // once each. After that, every change yields a function that rewrites all four view-state
        // fields.
        query(
            Flowable.combineLatest(
                roomCapabilitiesFlowable,
                volumeInfoFlowable,
                interactionTracker.interactionIds()
            ) { roomCapabilities, volumeInfo, interactionIds ->
                { viewState: VolumeControlViewState ->
                    // While the user interacts with a control, its feedback value is left unset
                    viewState.muteViewType = toMuteViewType(roomCapabilities)
                    // Example: right after a mute pulse, interactionIds holds 1, so isMuted
                    // becomes null instead of the reported value.
                    viewState.isMuted = if (MUTE_INTERACTION_ID in interactionIds) null else volumeInfo.isMuted
                    viewState.volumeViewType = toVolumeViewType(roomCapabilities)
                    viewState.volumeLevel = if (VOLUME_INTERACTION_ID !in interactionIds) volumeInfo.volumeLevel.toInt() else null
                }
            }
        )

        // throttleLatest passes the first event at once and then at most one event per 250 ms,
        // always the newest. For example, Begin(40), Continue(41) and Continue(45) within one
        // window send Begin(40) and then Continue(45). distinctUntilChanged then drops an event
        // equal in type and value to the one before. An exception while building a command, such
        // as a missing roomId under forceRoom, goes to logWarn and ends this subscription.
        addDisposable(
            slideVolumeEventsPublisher
                .throttleLatest(SLIDE_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribe({ event ->
                    runCommand(
                        getPreferredAction(
                            { slideVolume(SlideVolume.Params(it, event.value, event.slideType)) },
                            { slideRoomVolume(SlideRoomVolume.Params(it, event.value, event.slideType)) }
                        )
                    )
                }, ::logWarn)
        )
    }

    /**
     * Feeds the same processors as forMediaId and forScreenOrigin, so both paths drive a single
     * set of queries; values are pushed on the background scheduler.
     */
    override fun observeView(view: VolumeControlContract.View): Disposable {
        return Flowable.mergeArray(
            view.mediaId()
                .observeOn(backgroundScheduler)
                .doOnNext { mediaIdPublisher.onNext(it) },
            view.screenOrigin()
                .observeOn(backgroundScheduler)
                .doOnNext { screenOriginPublisher.onNext(it) }
        ).subscribe()
    }

    override fun forMediaId(mediaId: MediaId) {
        mediaIdPublisher.onNext(mediaId)
    }

    override fun forScreenOrigin(screenOrigin: ScreenOrigin) {
        screenOriginPublisher.onNext(screenOrigin)
    }

    /**
     * With forceRoom, requires a roomId and queries by that Int; otherwise queries by the whole
     * MediaId. Inside the switchMap, the thrown exception becomes an error on the resulting
     * flowable.
     */
    private fun <T> getPreferredQuery(
        preferredQuery: (MediaId) -> Flowable<T>,
        roomQuery: (Int) -> Flowable<T>
    ): Flowable<T> {
        val id = mediaIdPublisher.value!!
        return if (forceRoom) {
            if (id.roomId.isNull()) {
                throw IllegalArgumentException("Media id must contain roomId to execute forced room query")
            }
            roomQuery(id.roomId!!)
        } else {
            preferredQuery(id)
        }
    }

    /**
     * Same selection as getPreferredQuery, but it runs when a handler's arguments are evaluated. A
     * missing roomId under forceRoom therefore throws out of the handler itself, except in
     * onToggleMuteClick, where it becomes an error of the returned Completable.
     */
    private fun getPreferredAction(
        preferredAction: (MediaId) -> Completable,
        roomAction: (Int) -> Completable
    ): Completable {
        val id = mediaIdPublisher.value!!
        return if (forceRoom) {
            if (id.roomId.isNull()) {
                throw IllegalArgumentException("Media id must contain roomId to execute forced room action")
            }
            roomAction(id.roomId!!)
        } else {
            preferredAction(id)
        }
    }

    /**
     * Any other origin throws, so the analytics-logging handlers work only from these four
     * screens.
     */
    private fun getEventNameForOrigin(screenOrigin: ScreenOrigin) = when (screenOrigin) {
        ScreenOrigin.SOURCE_DETAILS -> EventName.MEDIA_SOURCE_DETAILS_VOLUME
        ScreenOrigin.ACTIVE_MEDIA_VIEW -> EventName.MEDIA_ACTIVEMEDIA_VIEW_VOLUME
        ScreenOrigin.MULTI_ROOM -> EventName.MEDIA_MULTI_ROOM_VIEW_VOLUME
        ScreenOrigin.NOW_PLAYING_BAR -> EventName.MEDIA_NOW_PLAYING_BAR_VIEW_VOLUME
        else -> throw IllegalArgumentException("$screenOrigin not supported")
    }

    /**
     * Examples: neither on/off nor toggle gives NONE even if feedback is set. On/off without
     * toggle or feedback gives TWO. Feedback with either control gives ONE_FEEDBACK. Toggle
     * without feedback, with or without on/off, gives ONE.
     */
    private fun toMuteViewType(roomCapabilities: RoomCapabilities) = when {
        !roomCapabilities.isMuteOnOffSupported && !roomCapabilities.isMuteToggleSupported ->
            MuteViewType.NONE
        !roomCapabilities.isMuteFeedbackSupported &&
            roomCapabilities.isMuteOnOffSupported &&
            !roomCapabilities.isMuteToggleSupported ->
            MuteViewType.TWO
        roomCapabilities.isMuteFeedbackSupported ->
            MuteViewType.ONE_FEEDBACK
        else ->
            MuteViewType.ONE
    }

    /**
     * Because && binds tighter than ||, NONE means no up/down together with either no set or set
     * without feedback. Examples: set with feedback and no up/down gives SEEKBAR. Up/down with
     * feedback but no set gives UP_DOWN_FEEDBACK. Set and up/down without feedback gives UP_DOWN.
     */
    private fun toVolumeViewType(roomCapabilities: RoomCapabilities) = when {
        (!roomCapabilities.isVolumeSetSupported && !roomCapabilities.isVolumeUpDownSupported) ||
            (!roomCapabilities.isVolumeFeedbackSupported && !roomCapabilities.isVolumeUpDownSupported) &&
            roomCapabilities.isVolumeSetSupported ->
            VolumeViewType.NONE
        roomCapabilities.isVolumeFeedbackSupported ->
            if (roomCapabilities.isVolumeSetSupported) {
                VolumeViewType.SEEKBAR
            } else {
                VolumeViewType.UP_DOWN_FEEDBACK
            }
        else ->
            VolumeViewType.UP_DOWN
    }

    /**
     * The command comes from the first capabilities value. Toggle is preferred. With on/off only,
     * the first volume-info value decides between unmute and mute, ignoring the isMuted argument.
     * With neither, the result is an empty completion. The pulse first blanks mute feedback.
     */
    override fun onToggleMuteClick(isMuted: Boolean) {
        interactionTracker.pulseInteraction(MUTE_INTERACTION_ID)
        val screenOrigin = screenOriginPublisher.value!!
        Analytics.logEvent(
            getEventNameForOrigin(screenOrigin),
            EventParameter(EventParameterName.CAPABILITY, if (isMuted) "mute" else "unmute")
        )
        runCommand(
            roomCapabilitiesFlowable.firstOrError().flatMapCompletable {
                when {
                    it.isMuteToggleSupported ->
                        getPreferredAction(toggleMute::invoke, toggleMuteRoom::invoke)
                    it.isMuteOnOffSupported ->
                        volumeInfoFlowable.firstOrError().flatMapCompletable { volumeInfo ->
                            if (volumeInfo.isMuted) {
                                getPreferredAction(unmute::invoke, unmuteRoom::invoke)
                            } else {
                                getPreferredAction(mute::invoke, muteRoom::invoke)
                            }
                        }
                    else -> Completable.complete()
                }
            })
    }

    /**
     * Logs, pulses the mute interaction so stale feedback is hidden, then sends an explicit mute.
     */
    override fun onMuteClick() {
        val screenOrigin = screenOriginPublisher.value!!
        Analytics.logEvent(
            getEventNameForOrigin(screenOrigin),
            EventParameter(EventParameterName.CAPABILITY, "mute")
        )
        interactionTracker.pulseInteraction(MUTE_INTERACTION_ID)
        runCommand(getPreferredAction(mute::invoke, muteRoom::invoke))
    }

    /**
     * Same as onMuteClick but sends unmute.
     */
    override fun onUnmuteClick() {
        val screenOrigin = screenOriginPublisher.value!!
        Analytics.logEvent(
            getEventNameForOrigin(screenOrigin),
            EventParameter(EventParameterName.CAPABILITY, "unmute")
        )
        interactionTracker.pulseInteraction(MUTE_INTERACTION_ID)
        runCommand(getPreferredAction(unmute::invoke, unmuteRoom::invoke))
    }

    /**
     * The media path takes the enum and the room path takes its value. No interaction is tracked,
     * so level feedback keeps updating.
     */
    override fun onVolumeUpClick() {
        val screenOrigin = screenOriginPublisher.value!!
        Analytics.logEvent(
            getEventNameForOrigin(screenOrigin),
            EventParameter(EventParameterName.CAPABILITY, "volumeUp")
        )
        runCommand(getPreferredAction(
            { adjustVolume(AdjustVolume.Params(it, AdjustmentType.RAISE)) },
            { adjustRoomVolume(AdjustRoomVolume.Params(it, AdjustmentType.RAISE.value)) }))
    }

    /**
     * Same as onVolumeUpClick with LOWER.
     */
    override fun onVolumeDownClick() {
        val screenOrigin = screenOriginPublisher.value!!
        Analytics.logEvent(
            getEventNameForOrigin(screenOrigin),
            EventParameter(EventParameterName.CAPABILITY, "volumeDown")
        )
        runCommand(getPreferredAction(
            { adjustVolume(AdjustVolume.Params(it, AdjustmentType.LOWER)) },
            { adjustRoomVolume(AdjustRoomVolume.Params(it, AdjustmentType.LOWER.value)) }))
    }

    /**
     * Sent as a continue event, which the onStart throttle may merge with neighbours.
     */
    override fun onVolumeSet(value: Int) {
        slideVolumeEventsPublisher.onNext(VolumeSlideEvent.ContinueVolumeSlide(value))
    }

    /**
     * Starts a ramp that continues until onVolumeRampStop sends STOP_RAMPING; no analytics are
     * logged for ramps.
     */
    override fun onVolumeDownRampStart() {
        runCommand(getPreferredAction(
            { adjustVolume(AdjustVolume.Params(it, AdjustmentType.RAMP_DOWN)) },
            { adjustRoomVolume(AdjustRoomVolume.Params(it, AdjustmentType.RAMP_DOWN.value)) }))
    }

    override fun onVolumeUpRampStart() {
        runCommand(getPreferredAction(
            { adjustVolume(AdjustVolume.Params(it, AdjustmentType.RAMP_UP)) },
            { adjustRoomVolume(AdjustRoomVolume.Params(it, AdjustmentType.RAMP_UP.value)) }))
    }

    /**
     * Ends either ramp direction with one STOP_RAMPING command.
     */
    override fun onVolumeRampStop() {
        runCommand(getPreferredAction(
            { adjustVolume(AdjustVolume.Params(it, AdjustmentType.STOP_RAMPING)) },
            { adjustRoomVolume(AdjustRoomVolume.Params(it, AdjustmentType.STOP_RAMPING.value)) }))
    }

    /**
     * Starting the volume interaction blanks volumeLevel until onVolumeSliderInteractionEnd, so
     * feedback cannot move the slider under the user's finger.
     */
    override fun onVolumeSliderInteractionStart(value: Int) {
        val screenOrigin = screenOriginPublisher.value!!
        Analytics.logEvent(
            getEventNameForOrigin(screenOrigin),
            EventParameter(EventParameterName.CAPABILITY, "slider")
        )
        interactionTracker.interactionStart(VOLUME_INTERACTION_ID)
        slideVolumeEventsPublisher.onNext(VolumeSlideEvent.BeginVolumeSlide(value))
    }

    /**
     * The end event is queued before the interaction ends, so level feedback reappears only after
     * the final value is queued.
     */
    override fun onVolumeSliderInteractionEnd(value: Int) {
        slideVolumeEventsPublisher.onNext(VolumeSlideEvent.EndVolumeSlide(value))
        interactionTracker.interactionEnd(VOLUME_INTERACTION_ID)
    }

    companion object {
        /**
         * Throttle window for slider events in onStart.
         */
        private const val SLIDE_INTERVAL_MS = 250L
    }
}
