/*
 * Turns the view's source id and layout mode into a list of command buttons, and forwards button
 * gestures to the media source. observeView pushes the view's two streams into BehaviorProcessors.
 * onStart switches on each distinct CommandsInfo, combines the source's state with command
 * availability, and emits reducers that replace the view state's command list, throttled to 500
 * ms. toViewModels orders commands into one or two rows through toOrderedCommands, then picks
 * icons, backgrounds and spans. The send methods read the latest source id and origin from the
 * processors, so the view must have emitted first; pulse and low presses also log an analytics
 * event.
 */
package com.gardatix.phoenix.mediasourcecommands.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.mediacompositelib.constants.cardLeftGroup
import com.gardatix.phoenix.mediacompositelib.constants.cardRightGroup
import com.gardatix.phoenix.mediacompositelib.constants.centerGroup
import com.gardatix.phoenix.mediacompositelib.constants.leftGroup
import com.gardatix.phoenix.mediacompositelib.constants.rightGroup
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.SendCommand
import com.gardatix.phoenix.mediasourcecommands.resources.MediaSourceCommandsIcons
import com.gardatix.phoenix.mediasourcecommands.ui.MediaSourceCommandsContract.View.Companion.MAX_ITEMS_IN_ROW
import com.gardatix.phoenix.mediasourcecommands.ui.MediaSourceCommandsContract.View.Companion.SPAN_COUNT
import com.gardatix.phoenix.mediasourcecommands.usecase.QueryCommandsAvailable
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaNowPlayingMetadata
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaRatingType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Throttle window in milliseconds: throttleLatest emits at most one view state per window and
 * keeps the newest one pending.
 */
private const val VIEW_STATE_THROTTLE = 500L

class MediaSourceCommandsPresenter constructor(
    private val queryMediaSource: QueryMediaSource,
    private val mediaSourceCommandsIcons: MediaSourceCommandsIcons,
    private val sendCommand: SendCommand,
    private val queryCommandsAvailable: QueryCommandsAvailable
) : BasePresenter<MediaSourceCommandsContract.View, MediaSourceCommandsViewState, MainRouter>(),
    MediaSourceCommandsContract.Presenter {

    /**
     * Keep the newest CommandsInfo and ScreenOrigin from the view; the send methods read .value!!
     * and throw if nothing has arrived yet.
     */
    private var commandsInfoPublisher: BehaviorProcessor<CommandsInfo> = BehaviorProcessor.create()
    private var screenOriginPublisher: BehaviorProcessor<ScreenOrigin> = BehaviorProcessor.create()

    /**
     * Starts with no buttons until the first source emission is reduced in.
     */
    override fun initialViewState() = MediaSourceCommandsViewState(listOf())

    /**
     * distinctUntilChanged ignores a repeated CommandsInfo, and switchMap drops the previous
     * source's streams whenever a different one arrives.
     */
    override fun onStart() {
        val disposable = commandsInfoPublisher
            .distinctUntilChanged()
            .switchMap { commandsInfo ->
                Flowable.combineLatest(
                    queryMediaSource.invoke(commandsInfo.sourceId),
                    if (commandsInfo.isSingleRow) {
                        // Single-row mode treats every command as available and never queries
                        // availability.
                        Flowable.just(QueryCommandsAvailable.AvailableCommands.all())
                    } else {
                        // startWith none() lets combineLatest emit as soon as the source emits, so
                        // buttons first render as unavailable until the availability query
                        // answers.
                        queryCommandsAvailable.invoke(commandsInfo.sourceId)
                            .startWith(QueryCommandsAvailable.AvailableCommands.none())
                    },
                    BiFunction<AdaptedMediaSource, QueryCommandsAvailable.AvailableCommands, SourceInfo> { adaptedSource, availableCommands ->
                        SourceInfo(
                            playerStateList = adaptedSource.playerStateList,
                            supportedCommands = adaptedSource.supportedCommands,
                            availableCommands = availableCommands,
                            getMediaRatingsInfo(adaptedSource.nowPlayingMetadata)
                        )
                    }
                )
                    .distinctUntilChanged()
                    .map { (playerStateList, supportedCommands, availableCommands, mediaRatingsInfo) ->
                        fun(viewState: MediaSourceCommandsViewState) {
                            // Each emission is a reducer rather than a state: it overwrites
                            // commands on the current view state, which is rebuilt from scratch
                            // for every distinct SourceInfo.
                            viewState.commands = toViewModels(
                                playerStateList,
                                supportedCommands,
                                commandsInfo.isSingleRow,
                                availableCommands,
                                mediaRatingsInfo
                            )
                        }
                    }
            }
        query(disposable)
    }

    /**
     * Applied to the view-state stream, so rapid source updates collapse to one render per 500 ms,
     * e.g. ten updates within 200 ms produce the first state and then the last one.
     */
    override fun viewStateThrottle(): FlowableTransformer<MediaSourceCommandsViewState, MediaSourceCommandsViewState> {
        return FlowableTransformer {
            it.throttleLatest(VIEW_STATE_THROTTLE, TimeUnit.MILLISECONDS)
        }
    }

    override fun observeView(view: MediaSourceCommandsContract.View): Disposable {
        // Both view streams move to backgroundScheduler before they reach the processors that
        // onStart and the send methods read.
        val commandsInfoView = view.commandsInfo().observeOn(backgroundScheduler)
        val screenOriginView = view.screenOrigin().observeOn(backgroundScheduler)

        // The merged stream exists only for its doOnNext side effects; disposing the returned
        // Disposable stops feeding both processors.
        return Flowable.mergeArray(
            commandsInfoView.doOnNext {
                commandsInfoPublisher.onNext(it)
            },
            screenOriginView.doOnNext {
                screenOriginPublisher.onNext(it)
            }
        ).subscribe()
    }

    /**
     * Runs two independent steps. The first takes the source's first emission only to read its
     * type for analytics, reporting errors to logError. The second sends the command, and
     * runCommand does not wait for that analytics lookup.
     */
    override fun sendPulseCommand(command: MediaSourceCommand) {
        val disposable = queryMediaSource.invoke(commandsInfoPublisher.value!!.sourceId)
            .firstOrError()
            .subscribeOn(backgroundScheduler)
            .subscribe({ source ->
                val eventName = getEventNameForScreenOrigin(screenOriginPublisher.value!!)
                // Lower-casing with Locale.US keeps the name the same on every device locale, e.g.
                // PLAY_PAUSE becomes play_pause.
                val commandName = EventParameter(EventParameterName.CONTROL_NAME, command.name.toLowerCase(Locale.US))
                // single marks a click; a hold is logged as ramp when it is released.
                val press = EventParameter(EventParameterName.PRESS, "single")
                val sourceType = EventParameter(EventParameterName.SOURCE_TYPE, source.sourceType.name.toLowerCase(Locale.US))

                Analytics.logEvent(eventName, commandName, press, sourceType)
            }, this::logError)
        addDisposable(disposable)
        // A click sends a PULSE trigger for the current source id.
        runCommand(sendCommand(SendCommand.Request.CommandRequest(commandsInfoPublisher.value!!.sourceId, command, MediaCommandTriggerType.PULSE)))
    }

    override fun sendHighCommand(command: MediaSourceCommand) {
        // A hold start only sends HIGH and logs nothing; the single analytics event for a hold is
        // logged by sendLowCommand.
        runCommand(sendCommand(SendCommand.Request.CommandRequest(commandsInfoPublisher.value!!.sourceId, command, MediaCommandTriggerType.HIGH)))
    }

    /**
     * Mirrors sendPulseCommand, but logs the press as ramp and sends a LOW trigger, which ends the
     * hold begun by sendHighCommand.
     */
    override fun sendLowCommand(command: MediaSourceCommand) {
        val disposable = queryMediaSource.invoke(commandsInfoPublisher.value!!.sourceId)
            .firstOrError()
            .subscribeOn(backgroundScheduler)
            .subscribe({ source ->
                val eventName = getEventNameForScreenOrigin(screenOriginPublisher.value!!)
                val commandName = EventParameter(EventParameterName.CONTROL_NAME, command.name.toLowerCase(Locale.US))
                val ramp = EventParameter(EventParameterName.PRESS, "ramp")
                val sourceType = EventParameter(EventParameterName.SOURCE_TYPE, source.sourceType.name.toLowerCase(Locale.US))

                Analytics.logEvent(eventName, commandName, ramp, sourceType)
            }, this::logError)
        addDisposable(disposable)
        // The source id is read again here, so a CommandsInfo that changed after the analytics
        // lookup started is still honoured for the command.
        runCommand(sendCommand(SendCommand.Request.CommandRequest(commandsInfoPublisher.value!!.sourceId, command, MediaCommandTriggerType.LOW)))
    }

    /**
     * Builds the flat button list from the two ordered rows. Example: supported PLAY_PAUSE and
     * PLAYER_STATE while playing gives a pause icon in the center. Each first-row button takes 60
     * divided by the first-row size, and each second-row button takes 60 divided by the second-row
     * size.
     */
    internal fun toViewModels(
        playerStateList: List<MediaPlayerState>,
        supportedCommands: List<MediaSourceCommand>,
        isSingleRow: Boolean,
        availableCommands: QueryCommandsAvailable.AvailableCommands,
        mediaRatingsInfo: MediaRatingsInfo
    ): List<CommandViewModel> {
        // PLAYER_STATE in the supported list is what lets playerStateList decide which icon or
        // center command to show.
        val hasFeedback = supportedCommands.contains(MediaSourceCommand.PLAYER_STATE)
        val orderedCommands = toOrderedCommands(hasFeedback, playerStateList, supportedCommands, isSingleRow)
        // Non-null only with feedback and a combined PLAY_PAUSE; getIcon then shows pause while
        // playing and play otherwise, instead of the combined icon.
        val isDynamicPlayPausePlaying = if (hasFeedback && supportedCommands.contains(MediaSourceCommand.PLAY_PAUSE)) {
            isActuallyPlaying(playerStateList)
        } else {
            null
        }

        // An empty row yields 0 instead of dividing by zero; integer division rounds down, e.g. 4
        // items get 15 spans and 7 items get 8.
        val columnWidth = if (orderedCommands.firstRow.isNotEmpty()) SPAN_COUNT / orderedCommands.firstRow.size else 0
        val secondaryColumnWidth = if (orderedCommands.secondRow.isNotEmpty()) SPAN_COUNT / orderedCommands.secondRow.size else 0

        // Availability comes from the combined AvailableCommands: all() in single-row mode,
        // otherwise none() until the query answers.
        fun isCommandAvailable(command: MediaSourceCommand) = availableCommands.isAvailable(command)

        // First-row items precede second-row items in one flat list; for rows of up to 6 items,
        // each row's spans add up to 60.
        return orderedCommands.firstRow.map {
            CommandViewModel(
                getIcon(it, isDynamicPlayPausePlaying, mediaRatingsInfo),
                it,
                columnWidth,
                isCommandAvailable(it),
                getBackground(it, mediaRatingsInfo)
            )
        } +
            orderedCommands.secondRow.map {
                // No dynamic flag is passed here, so a second-row PLAY_PAUSE would always get the
                // combined icon.
                CommandViewModel(
                    getIcon(it, mediaRatingsInfo = mediaRatingsInfo),
                    it,
                    secondaryColumnWidth,
                    isCommandAvailable(it),
                    getBackground(it, mediaRatingsInfo)
                )
            }
    }

    /**
     * Builds the rows around a center. The left and right groups are filtered to supported
     * commands, keeping group order. They are then taken one from each side in turn: left items
     * are pushed to the front and right items appended, so the first item of each group sits next
     * to the center. Whatever does not fit is dropped.
     */
    private fun toOrderedCommands(
        hasFeedback: Boolean,
        playerStateList: List<MediaPlayerState>,
        supportedCommands: List<MediaSourceCommand>,
        isSingleRow: Boolean
    ): OrderedCommands {
        // Single-row mode uses the card groups and two-row mode the full groups; both are filtered
        // against the source's supported list.
        val left = (if (isSingleRow) cardLeftGroup else leftGroup)
            .filter {
                supportedCommands.contains(it)
            }
            .toMutableList()

        val right = (if (isSingleRow) cardRightGroup else rightGroup)
            .filter {
                supportedCommands.contains(it)
            }
            .toMutableList()

        // Chooses the center. A combined PLAY_PAUSE wins. With feedback, a PLAY and PAUSE pair
        // collapses to PAUSE while playing and to PLAY otherwise. With feedback, a PLAY and STOP
        // pair collapses the same way to STOP or PLAY and sets hasCollapsedStop, so STOP is not
        // placed separately even while PLAY shows. Otherwise every supported centerGroup command
        // is used.
        val (centerAsList, hasCollapsedStop) = when {
            supportedCommands.contains(MediaSourceCommand.PLAY_PAUSE) -> {
                listOf(MediaSourceCommand.PLAY_PAUSE) to false
            }
            hasFeedback && supportedCommands.containsAll(listOf(MediaSourceCommand.PLAY, MediaSourceCommand.PAUSE)) -> {
                listOf(if (isActuallyPlaying(playerStateList)) MediaSourceCommand.PAUSE else MediaSourceCommand.PLAY) to false
            }
            hasFeedback && supportedCommands.containsAll(listOf(MediaSourceCommand.PLAY, MediaSourceCommand.STOP)) -> {
                listOf(if (isActuallyPlaying(playerStateList)) MediaSourceCommand.STOP else MediaSourceCommand.PLAY) to true
            }
            else -> {
                centerGroup.filter {
                    supportedCommands.contains(it)
                } to false
            }
        }

        val firstRow = LinkedList<MediaSourceCommand>(centerAsList)

        // The size is checked only before each pass, and a pass can add two. One center command
        // ends at 1+2+2 = 5; two center commands end at 6.
        while (firstRow.size < 5 && (left.isNotEmpty() || right.isNotEmpty())) {
            if (left.isNotEmpty()) {
                firstRow.push(left.removeAt(0))
            }

            if (right.isNotEmpty()) {
                firstRow.add(right.removeAt(0))
            }
        }

        // STOP still needs its own slot when it is supported and not collapsed into the center;
        // single-row mode drops it when PAUSE or PLAY_PAUSE is supported.
        val isStopMissing = supportedCommands.contains(MediaSourceCommand.STOP) &&
            !hasCollapsedStop &&
            !(isSingleRow && (supportedCommands.contains(MediaSourceCommand.PAUSE) || supportedCommands.contains(MediaSourceCommand.PLAY_PAUSE)))

        // STOP joins the first row only while that row has fewer than 6 items; otherwise it opens
        // the second row below.
        if (firstRow.size < MAX_ITEMS_IN_ROW && isStopMissing) {
            val index = firstRow.indexOfFirst {
                centerGroup.contains(it)
            }

            // STOP goes before the first centerGroup command. If that command is at index 0, or
            // there is none (-1), STOP goes in the middle instead, e.g. a row of 5 inserts at
            // index 2.
            val insertPosition = if (index > 0) index else firstRow.size / 2

            firstRow.add(insertPosition, MediaSourceCommand.STOP)
        }

        // Single-row mode has no second row, so any left or right commands still unplaced are not
        // shown.
        if (isSingleRow) {
            return OrderedCommands(firstRow)
        }

        // The second row starts with STOP only if STOP was needed but did not fit in the first
        // row.
        val secondRow = LinkedList<MediaSourceCommand>(if (isStopMissing && !firstRow.contains(MediaSourceCommand.STOP)) listOf(MediaSourceCommand.STOP) else listOf())

        // Same alternating fill up to 6. Starting from STOP, the size is checked at 5 and the row
        // can end at 7; anything still left over is not shown.
        while (secondRow.size < MAX_ITEMS_IN_ROW && (left.isNotEmpty() || right.isNotEmpty())) {
            if (left.isNotEmpty()) {
                secondRow.push(left.removeAt(0))
            }

            if (right.isNotEmpty()) {
                secondRow.add(right.removeAt(0))
            }
        }

        return OrderedCommands(firstRow, secondRow)
    }

    /**
     * Maps each command to its drawable; any command not listed throws IllegalArgumentException
     * while the view models are built for a new state.
     */
    private fun getIcon(
        command: MediaSourceCommand,
        isDynamicPlayPausePlaying: Boolean? = null,
        mediaRatingsInfo: MediaRatingsInfo
    ): Int =
        when (command) {
            MediaSourceCommand.PLAY -> mediaSourceCommandsIcons.play()
            MediaSourceCommand.PAUSE -> mediaSourceCommandsIcons.pause()
            MediaSourceCommand.PLAY_PAUSE -> {
                when {
                    // null means no playback feedback and gives the combined icon; true shows
                    // pause, the action available while playing.
                    isDynamicPlayPausePlaying != null -> {
                        when (isDynamicPlayPausePlaying) {
                            true -> mediaSourceCommandsIcons.pause()
                            else -> mediaSourceCommandsIcons.play()
                        }
                    }
                    else -> mediaSourceCommandsIcons.playPause()
                }
            }
            MediaSourceCommand.STOP -> mediaSourceCommandsIcons.stop()
            MediaSourceCommand.REWIND -> mediaSourceCommandsIcons.rewind()
            MediaSourceCommand.PREVIOUS_TRACK -> mediaSourceCommandsIcons.previousTrack()
            MediaSourceCommand.USER_FEEDBACK_NEGATIVE -> getUserFeedbackNegativeIcon(mediaRatingsInfo)
            MediaSourceCommand.PREVIOUS_TUNER_PRESET -> mediaSourceCommandsIcons.previousTunerPreset()
            MediaSourceCommand.TUNER_TUNE_DOWN -> mediaSourceCommandsIcons.tunerTuneDown()
            MediaSourceCommand.TUNER_SEARCH_DOWN -> mediaSourceCommandsIcons.tunerToggleScanDown()
            MediaSourceCommand.FAST_FORWARD -> mediaSourceCommandsIcons.fastForward()
            MediaSourceCommand.NEXT_TRACK -> mediaSourceCommandsIcons.nextTrack()
            MediaSourceCommand.USER_FEEDBACK_POSITIVE -> getUserFeedbackPositiveIcon(mediaRatingsInfo)
            MediaSourceCommand.NEXT_TUNER_PRESET -> mediaSourceCommandsIcons.nextTunerPreset()
            MediaSourceCommand.TUNER_TUNE_UP -> mediaSourceCommandsIcons.tunerTuneUp()
            MediaSourceCommand.TUNER_SEARCH_UP -> mediaSourceCommandsIcons.tunnerToggleScanUp()
            else -> throw IllegalArgumentException("$command not supported")
        }

    /**
     * Only the thumb commands can get a background; 0 means none and clears any earlier one in the
     * adapter.
     */
    private fun getBackground(
        command: MediaSourceCommand,
        mediaRatingsInfo: MediaRatingsInfo
    ): Int =
        when (command) {
            MediaSourceCommand.USER_FEEDBACK_POSITIVE -> getUserFeedbackPositiveBackground(mediaRatingsInfo)
            MediaSourceCommand.USER_FEEDBACK_NEGATIVE -> getUserFeedbackNegativeBackground(mediaRatingsInfo)
            else -> 0
        }

    /**
     * This when has no else, so it must list every MediaRatingType value, and a new type needs a
     * branch here. A THUMBS rating above 0 selects the up thumb, while 0 or a negative rating
     * leaves it plain.
     */
    private fun getUserFeedbackPositiveIcon(ratingsInfo: MediaRatingsInfo): Int {
        return when (ratingsInfo.type) {
            MediaRatingType.NONE -> mediaSourceCommandsIcons.thumbsUp()
            MediaRatingType.THUMBS -> {
                if (ratingsInfo.rating > 0) {
                    mediaSourceCommandsIcons.thumbsUpSelected()
                } else {
                    mediaSourceCommandsIcons.thumbsUp()
                }
            }
        }
    }

    /**
     * Shows the black circle only for a THUMBS rating above 0, matching the selected icon from
     * getUserFeedbackPositiveIcon.
     */
    private fun getUserFeedbackPositiveBackground(ratingsInfo: MediaRatingsInfo): Int {
        return when (ratingsInfo.type) {
            MediaRatingType.NONE -> 0
            MediaRatingType.THUMBS -> {
                if (ratingsInfo.rating > 0) {
                    mediaSourceCommandsIcons.blackCircleBackground()
                } else {
                    0
                }
            }
        }
    }

    /**
     * Mirror of the positive case: a THUMBS rating below 0 selects the down thumb, e.g. -1 gives a
     * selected down thumb and a plain up thumb.
     */
    private fun getUserFeedbackNegativeIcon(ratingsInfo: MediaRatingsInfo): Int {
        return when (ratingsInfo.type) {
            MediaRatingType.NONE -> mediaSourceCommandsIcons.thumbsDown()
            MediaRatingType.THUMBS -> {
                if (ratingsInfo.rating < 0) {
                    mediaSourceCommandsIcons.thumbsDownSelected()
                } else {
                    mediaSourceCommandsIcons.thumbsDown()
                }
            }
        }
    }

    /**
     * Shows the black circle only for a THUMBS rating below 0; a rating of 0 leaves both thumbs
     * without a background.
     */
    private fun getUserFeedbackNegativeBackground(ratingsInfo: MediaRatingsInfo): Int {
        return when (ratingsInfo.type) {
            MediaRatingType.NONE -> 0
            MediaRatingType.THUMBS -> {
                if (ratingsInfo.rating < 0) {
                    mediaSourceCommandsIcons.blackCircleBackground()
                } else {
                    0
                }
            }
        }
    }

    /**
     * Only the active media view and source details origins have an analytics event; any other
     * origin throws inside the analytics subscription of the send methods.
     */
    private fun getEventNameForScreenOrigin(screenOrigin: ScreenOrigin): EventName {
        return when (screenOrigin) {
            ScreenOrigin.ACTIVE_MEDIA_VIEW -> EventName.MEDIA_ACTIVEMEDIA_VIEW_TRANSPORT_CONTROLS
            ScreenOrigin.SOURCE_DETAILS -> EventName.MEDIA_SOURCE_DETAILS_TRANSPORT_CONTROLS
            else -> throw IllegalArgumentException("$screenOrigin not supported")
        }
    }

    /**
     * Fast forwarding, rewinding, slow motion and buffering count as playing, so the center shows
     * PAUSE or STOP during them as well; an empty list counts as not playing.
     */
    private fun isActuallyPlaying(playerStateList: List<MediaPlayerState>) =
        playerStateList.contains(MediaPlayerState.PLAYING) ||
            playerStateList.contains(MediaPlayerState.FAST_FORWARDING) ||
            playerStateList.contains(MediaPlayerState.REWINDING) ||
            playerStateList.contains(MediaPlayerState.PLAYING_IN_SLOW_MOTION) ||
            playerStateList.contains(MediaPlayerState.BUFFERING)

    /**
     * Copies the rating fields from the metadata; null metadata gives EMPTY, whose NONE type means
     * no thumb is shown as selected.
     */
    internal fun getMediaRatingsInfo(nowPlayingMetadata: MediaNowPlayingMetadata?): MediaRatingsInfo {
        return if (nowPlayingMetadata != null) {
            MediaRatingsInfo(
                nowPlayingMetadata.ratingType,
                nowPlayingMetadata.rating,
                nowPlayingMetadata.ratingMinimum,
                nowPlayingMetadata.ratingMaximum
            )
        } else {
            MediaRatingsInfo.EMPTY
        }
    }
}
