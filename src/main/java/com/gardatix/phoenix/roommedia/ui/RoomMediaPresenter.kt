/*
 * Presenter for a room's media source detail screen: it turns reactive queries into view-state
 * mutators and turns user taps into analytics events, routing actions and commands. For audio, one
 * combined stream merges the active source, a connecting status derived from readiness, group
 * problem sources, busy flag, now-playing image, available actions and browse availability; for
 * video, the active source is merged with display-settings support for either an endpoint or the
 * room's single display. Both paths close the screen when the active source turns empty or the
 * readiness query reports not ready. The activeMediaSourceId stream is shared by the audio
 * queries, status messages and sendMediaCommand, while the endpointId field is written by the
 * video combiners and read when display settings are opened.
 */
package com.gardatix.phoenix.roommedia.ui

import android.util.Log
import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.coreui.util.DialogAnchorViewsSource
import com.gardatix.phoenix.crestronwrapper.usecase.ConnectToMediaPyng
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectFromMediaPyng
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.PowerOff
import com.gardatix.phoenix.mediacompositelib.usecase.QueryDisplaySettingsAndEndpointForSingleDisplay
import com.gardatix.phoenix.mediacompositelib.usecase.QueryEndpointVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryGroupHasProblemSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsDisplaySettingsSupported
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaEndpointSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSourceId
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredRoomGroupName
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoSources
import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryMediaSourceSelectedAccountWithState
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsBrowseAvailable
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMediaPlayerBusy
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMediaPyngReadyWithDelay
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryMediaPlayerActionsAvailable
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryMediaUserMessage
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryNowPlayingImage
import com.gardatix.phoenix.mediasourceadapterlib.usecase.SendCommand
import com.gardatix.phoenix.mediasourcelib.model.ImageData
import com.gardatix.phoenix.mediasourcelib.model.SourceType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.usecase.PowerToggleEndpoint
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState
import com.gardatix.phoenix.networklibskeleton.usecase.QueryIsConnectionLocal
import com.gardatix.phoenix.phoenixnavigation.model.MediaScreenType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.resources.CommonResources
import com.gardatix.phoenix.roommedia.translations.RoomMediaResources
import com.gardatix.phoenix.roommedia.usecase.GetCurrentMediaScreen
import com.gardatix.phoenix.roommedia.usecase.ProvideCurrentMediaScreen
import com.gardatix.phoenix.translations.CommonTranslations
import com.gardatix.phoenix.tvguidelib.usecase.ClearTvChannelCache

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.Single

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * queryPreferredAudioActiveSourceId is a plain constructor parameter, not a property; it is used
 * only once, to build activeMediaSourceId.
 */
internal class RoomMediaPresenter(
    queryPreferredAudioActiveSourceId: QueryPreferredAudioActiveSourceId,
    internal val mediaId: NavigationMediaId,
    internal val mediaType: MediaType,
    private val startAction: RoomMediaContract.StartAction,
    private val queryRoomVideoActiveSource: QueryRoomVideoActiveSource,
    private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
    private val queryPreferredRoomGroupName: QueryPreferredRoomGroupName,
    private val powerOff: PowerOff,
    private val connectToMediaPyng: ConnectToMediaPyng,
    private val safeDisconnectFromMediaPyng: SafeDisconnectFromMediaPyng,
    private val queryMediaUserMessage: QueryMediaUserMessage,
    private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
    private val queryIsMediaPyngReadyWithDelay: QueryIsMediaPyngReadyWithDelay,
    internal val commonTranslations: CommonTranslations,
    private val commonResources: CommonResources,
    internal val resources: RoomMediaResources,
    private val queryGroupHasProblemSources: QueryGroupHasProblemSources,
    private val clearTvChannelCache: ClearTvChannelCache,
    private val queryIsDisplaySettingsSupported: QueryIsDisplaySettingsSupported,
    private val dialogAnchorViewsSource: DialogAnchorViewsSource,
    private val queryEndpointVideoActiveSource: QueryEndpointVideoActiveSource,
    private val powerToggleEndpoint: PowerToggleEndpoint,
    private val queryMediaEndpointWithState: QueryMediaEndpointWithState,
    private val queryDisplaySettingsAndEndpointForSingleDisplay: QueryDisplaySettingsAndEndpointForSingleDisplay,
    private val queryMediaSourceSelectedAccountWithState: QueryMediaSourceSelectedAccountWithState,
    private val queryRoomVideoSources: QueryRoomVideoSources,
    private val queryPreferredAudioSources: QueryPreferredAudioSources,
    private val queryMediaEndpointSources: QueryMediaEndpointSources,
    private val queryIsMediaPlayerBusy: QueryIsMediaPlayerBusy,
    private val queryMediaPlayerActionsAvailable: QueryMediaPlayerActionsAvailable,
    private val queryNowPlayingImage: QueryNowPlayingImage,
    private val queryIsConnectionLocal: QueryIsConnectionLocal,
    private val queryIsBrowseAvailable: QueryIsBrowseAvailable,
    private val sendCommand: SendCommand,
    private val commonIcons: CommonIcons,
    private val getCurrentMediaScreen: GetCurrentMediaScreen,
    private val provideCurrentMediaScreen: ProvideCurrentMediaScreen
) : BasePresenter<RoomMediaContract.View, RoomMediaViewState, MainRouter>(), RoomMediaContract.Presenter {

    // Built once at construction with the flag set to true. The audio queries, status messages and
    // sendMediaCommand each derive their streams from it, and the switchMap calls restart their
    // inner queries whenever it emits a new source id.
    private val activeMediaSourceId = queryPreferredAudioActiveSourceId.invoke(
        QueryPreferredAudioActiveSourceId.Params(mediaId, true)
    )

    // -1 means no display endpoint is known. In this presenter only the two video combiners assign
    // it, so on the audio path, or before the first video emission, showDisplaySettings passes -1.
    internal var endpointId = -1

    // Placeholder state shown until the first query emissions: mediaId plus empty text, a gray
    // subtitle style, -1 as the index placeholder, an empty Box and the drop-down icon.
    override fun initialViewState() = RoomMediaViewState(
        mediaId,
        "",
        null,
        commonResources.textSubtitleGray(),
        0,
        "",
        null,
        null,
        -1,
        emptyList(),
        Box.empty(),
        false,
        false,
        "",
        "",
        null,
        false,
        commonIcons.dropDown()
    )

    // Routing to source selection happens before any query below is subscribed. For a media type
    // other than AUDIO or VIDEO, only the room name, the connection locality and the current media
    // screen are queried.
    override fun onStart() {
        if (startAction == RoomMediaContract.StartAction.SHOW_SOURCE_SELECTION) {
            showSourceSelection()
        }

        // A null group name is mapped to "" so that the name mapper always receives a non-null
        // string.
        query(
            queryPreferredRoomGroupName.invoke(mediaId)
                .map { it.orEmpty() }
                .map(RoomMediaPresenterRoomNameMapper(this))
        )

        query(queryIsConnectionLocal.invoke().map { isLocal ->
            { viewState: RoomMediaViewState ->
                viewState.isConnectionLocal = isLocal
            }
        })

        when (mediaType) {
            MediaType.AUDIO -> {
                // queryAudioSource also starts the media player connection handling, the
                // close-when-empty watcher and the status message observer. None of these run for
                // video.
                queryAudioSource()
                // Whether source selection is enabled is driven by the preferred audio source
                // list, through EnableSourceSelectionMapper.
                query(queryPreferredAudioSources(mediaId).map(EnableSourceSelectionMapper))
                query(
                    queryMediaSourceSelectedAccountWithState.invoke(
                        QueryMediaSourceSelectedAccountWithState.Params(mediaId, true)
                    ).map(RoomMediaPresenterAccountMapper(this))
                )
            }
            // The video path picks its own source-list query, by endpoint or by room, inside
            // queryVideoSource.
            MediaType.VIDEO -> queryVideoSource()
            else -> { }
        }

        query(getCurrentMediaScreen.invoke().map { mediaScreen ->
            { viewState: RoomMediaViewState ->
                viewState.currentMediaScreen = mediaScreen
            }
        })
    }

    // Also called from onStart when the start action asks for source selection, so opening the
    // screen that way logs this event too.
    override fun showSourceSelection() {
        Analytics.logEvent(EventName.MEDIA_SOURCE_DETAILS_SWITCH_SOURCE_ENTER)
        dispatchRoutingAction { it.showSourceSelection(mediaId, mediaType, ScreenOrigin.SOURCE_DETAILS) }
    }

    override fun showDisplaySettings() {
        Analytics.logEvent(EventName.MEDIA_SOURCE_DETAILS_DISPLAY_SETTINGS_ENTER)
        // Reads the endpointId field at tap time, so the value depends on which video combiner
        // emitted last.
        dispatchRoutingAction { it.showDisplaySettings(endpointId) }
    }

    override fun showDisplaySettings(xPos: Int, yPos: Int, width: Int, parentViewId: Int) {
        Analytics.logEvent(EventName.MEDIA_SOURCE_DETAILS_DISPLAY_SETTINGS_ENTER)
        // Popup variant: the caller's position, width and parent view id are passed through
        // unchanged alongside endpointId.
        dispatchRoutingAction { it.showDisplaySettingsPopup(xPos, yPos, width, parentViewId, endpointId) }
    }

    override fun clearSource() {
        // The branch depends on whether navigation targeted an endpoint. The id handed to the
        // toggle is mediaId.endpointId itself.
        mediaId.endpointId?.also {
            Analytics.logEvent(
                EventName.MEDIA_POWER_OFF_ENDPOINT,
                EventParameter(EventParameterName.ORIGIN, ScreenOrigin.SOURCE_DETAILS.screenId)
            )
            runCommand(powerToggleEndpoint.invoke(it))
        } ?: run {
            Analytics.logEvent(
                EventName.MEDIA_POWER_OFF_ROOM,
                EventParameter(EventParameterName.ORIGIN, ScreenOrigin.SOURCE_DETAILS.screenId)
            )
            // With no endpoint in the navigation id, the whole mediaId goes to the room-level
            // power off.
            runCommand(powerOff.invoke(mediaId))
        }
    }

    override fun openSleepTimer() {
        Analytics.logEvent(
            EventName.MEDIA_SLEEP_TIMER_ENTER,
            EventParameter(EventParameterName.ORIGIN, ScreenOrigin.SOURCE_DETAILS.screenId)
        )
        // The sleep timer receives a new NavigationMediaId built from mediaId.
        dispatchRoutingAction { it.showSleepTimer(NavigationMediaId(mediaId)) }
    }

    // Analytics

    override fun logEventForTab(mediaScreenType: MediaScreenType) {
        // The tab's event needs the current source type, so only the first active-source value is
        // taken. firstOrError makes the single fail if the stream completes without a value, and
        // that error goes to logError. Video logs only when mediaId carries a roomId, and other
        // media types log nothing.
        when (mediaType) {
            MediaType.AUDIO -> {
                addDisposable(
                    queryPreferredAudioActiveSource
                        .invoke(QueryPreferredAudioActiveSource.Params(mediaId, true))
                        .firstOrError()
                        .subscribeOn(backgroundScheduler)
                        .subscribe({ logEventForMediaScreenType(mediaScreenType, it.sourceType) }, ::logError)
                )
            }
            MediaType.VIDEO -> {
                mediaId.roomId?.let { roomId ->
                    addDisposable(
                        queryRoomVideoActiveSource
                            .invoke(QueryRoomVideoActiveSource.Params(roomId, true))
                            .firstOrError()
                            .subscribeOn(backgroundScheduler)
                            .subscribe({ logEventForMediaScreenType(mediaScreenType, it.sourceType) }, ::logError)
                    )
                }
            }
            else -> { }
        }
    }

    // Locale.US keeps the lowercase form independent of the device locale; for example,
    // MEDIA_PLAYER becomes "media_player". Screen types not listed below log no event.
    private fun logEventForMediaScreenType(mediaScreenType: MediaScreenType, sourceType: SourceType) {
        val sourceTypeName = sourceType.name.toLowerCase(Locale.US)

        when (mediaScreenType) {
            MediaScreenType.MEDIA_PLAYER_PLAYING -> Analytics.logEvent(
                EventName.MEDIA_SOURCE_DETAILS_NOW_PLAYING,
                EventParameter(EventParameterName.SOURCE_TYPE, sourceTypeName)
            )
            MediaScreenType.BROWSE -> Analytics.logEvent(
                EventName.MEDIA_SOURCE_DETAILS_BROWSE,
                EventParameter(EventParameterName.SOURCE_TYPE, sourceTypeName)
            )
            MediaScreenType.MULTI_ROOM -> Analytics.logEvent(
                EventName.MEDIA_SOURCE_DETAILS_MULTI_ROOM,
                EventParameter(EventParameterName.SOURCE_TYPE, sourceTypeName)
            )
            MediaScreenType.MORE -> Analytics.logEvent(
                EventName.MEDIA_SOURCE_DETAILS_MORE,
                EventParameter(EventParameterName.SOURCE_TYPE, sourceTypeName)
            )
            MediaScreenType.FAVORITES -> Analytics.logEvent(
                EventName.MEDIA_SOURCE_DETAILS_FAVORITES,
                EventParameter(EventParameterName.SOURCE_TYPE, sourceTypeName)
            )
            MediaScreenType.KEYPAD -> Analytics.logEvent(
                EventName.MEDIA_SOURCE_DETAILS_KEYPAD,
                EventParameter(EventParameterName.SOURCE_TYPE, sourceTypeName)
            )
            MediaScreenType.REMOTE -> Analytics.logEvent(
                EventName.MEDIA_SOURCE_DETAILS_REMOTE,
                EventParameter(EventParameterName.SOURCE_TYPE, sourceTypeName)
            )
            MediaScreenType.CUSTOM -> Analytics.logEvent(
                EventName.MEDIA_SOURCE_DETAILS_CUSTOM,
                EventParameter(EventParameterName.SOURCE_TYPE, sourceTypeName)
            )
            else -> { }
        }
    }

    override fun onDestroy() {
        // Only the audio path connects to a media player in handleMediaPlayerConnection, so only
        // audio needs the disconnect.
        if (mediaType == MediaType.AUDIO) disconnectMediaPlayer()
        super.onDestroy()

        // This subscription and the one in disconnectMediaPlayer do not go through addDisposable,
        // so they are not tied to the presenter's disposables.
        clearTvChannelCache.invoke()
            .subscribe({}, ::logError)
    }

    // region AUDIO

    private fun queryAudioSource() {
        // This single source stream feeds three consumers: the connection handler, the combined
        // view-state stream and the close-when-empty watcher.
        val audioActiveSource = queryPreferredAudioActiveSource.invoke(
            QueryPreferredAudioActiveSource.Params(mediaId, true)
        ).shareReplayLatest()
        // Subscribed before the combined query, so a media player address on the active source
        // triggers a connection independent of the view.
        handleMediaPlayerConnection(audioActiveSource)

        // combineLatest emits only after all seven inputs have emitted once, which is why
        // readiness starts with true and the action list starts with an empty list. Readiness
        // false gives GRAY at once and RED after 10 seconds; switchMap drops the pending timer
        // when readiness changes. Example: false at t=0 gives GRAY, and with no change RED follows
        // at t=10 s; true at t=4 s gives NONE and RED never appears.
        query(Flowable.combineLatest(
            audioActiveSource,
            activeMediaSourceId.switchMap { queryIsMediaPyngReadyWithDelay.invoke(it) }
                .startWith(true)
                .switchMap { isMediaPyngReady ->
                    if (isMediaPyngReady) Flowable.just(MediaConnectingStatus.NONE)
                    else Flowable.timer(
                        10,
                        TimeUnit.SECONDS,
                        backgroundScheduler
                    )
                        .map { MediaConnectingStatus.RED }
                        .startWith(MediaConnectingStatus.GRAY)
                },
            queryGroupHasProblemSources.invoke(mediaId),
            activeMediaSourceId.switchMap { sourceId -> queryIsMediaPlayerBusy.invoke(sourceId) },
            activeMediaSourceId.switchMap { sourceId -> queryNowPlayingImage.invoke(sourceId) },
            activeMediaSourceId.switchMap { sourceId -> queryMediaPlayerActionsAvailable.invoke(sourceId).startWith(
                Flowable.just(emptyList())) },
            activeMediaSourceId.switchMap { sourceId -> queryIsBrowseAvailable.invoke(sourceId) },
            { activeSource: AdaptedMediaSource,
              connectingStatus: MediaConnectingStatus,
              hasGroupProblemSources: Boolean,
              isBusy: Boolean,
              imageData: ImageData,
              actionsAvailable: List<MediaSourceCommand>,
              isBrowseAvailble: Boolean ->
                toViewStateAction(
                    activeSource = activeSource,
                    mediaType = MediaType.AUDIO,
                    connectingStatus = connectingStatus,
                    groupHasProblemSources = hasGroupProblemSources,
                    isBusy = isBusy,
                    nowPlayingImage = imageData,
                    actionsAvailable = actionsAvailable,
                    isBrowseAvailable = isBrowseAvailble
                )
            }
        ))

        // isEmpty on each active source emission becomes the close signal.
        val activeSourceEmpty = audioActiveSource.map(AdaptedMediaSource::isEmpty)
        closeWhenEmpty(activeSourceEmpty)

        // Status messages follow the same activeMediaSourceId, restarting when the source id
        // changes.
        observeStatusMessages()
    }

    // endregion AUDIO

    // region VIDEO

    private fun queryVideoSource() {
        // Source selection is not currently supported for video groups
        val roomId = mediaId.roomId
        // The precondition is enforced at onStart: a VIDEO screen opened for a group with no
        // roomId throws IllegalArgumentException there.
        require(roomId != null) { "Video source selection is not supported for groups" }

        val endpointId = mediaId.endpointId
        // An endpoint in the navigation id selects the per-endpoint queries; otherwise everything
        // is queried at room level.
        if (endpointId != null) {
            // Shared between the combined view-state stream and the close-when-empty watcher
            // below.
            val videoActiveSource = queryEndpointVideoActiveSource
                .invoke(QueryEndpointVideoActiveSource.Params(mediaId, mediaType, endpointId))
                .shareReplayLatest()

            // Each emission of the three inputs rewrites the endpointId field with the navigation
            // endpoint before building the action, and the endpoint's name becomes the subtitle.
            query(
                Flowable.combineLatest(
                    queryIsDisplaySettingsSupported.invoke(QueryIsDisplaySettingsSupported.Request(
                        endPointId = endpointId)),
                    videoActiveSource,
                    queryMediaEndpointWithState.invoke(endpointId),
                    { isDisplaySettingsSupported: Boolean, activeSource: AdaptedMediaSource, endpoint ->
                        this.endpointId = endpointId
                        toViewStateAction(
                            activeSource = activeSource,
                            mediaType = mediaType,
                            isDisplaySettingsSupported = isDisplaySettingsSupported,
                            sourceSubTitleName = endpoint.mediaEndpoint.name
                        )
                    }
                )
            )

            // The endpoint's own active source decides closing, not the room's.
            val isActiveSourceEmpty = videoActiveSource.map(AdaptedMediaSource::isEmpty)
            closeWhenEmpty(isActiveSourceEmpty)
            // Source selection is enabled from the sources for this endpoint within the room.
            query(queryMediaEndpointSources(QueryMediaEndpointSources.Params(roomId, endpointId)).map(EnableSourceSelectionMapper))
        } else {
            // Room-level active video source, used when no endpoint was targeted.
            val videoActiveSource = queryRoomVideoActiveSource
                .invoke(QueryRoomVideoActiveSource.Params(roomId, true))
                .shareReplayLatest()

            // The first input destructures into the display-settings flag and the id of the room's
            // single display. A null id is stored as -1, so showDisplaySettings then receives -1.
            query(
                Flowable.combineLatest(
                    queryDisplaySettingsAndEndpointForSingleDisplay.invoke(roomId),
                    videoActiveSource,
                    { (isDisplaySettingsSupported, displayEndpointId), activeSource: AdaptedMediaSource ->
                        this.endpointId = displayEndpointId ?: -1
                        // No subtitle is passed here, so the room path shows an empty subtitle.
                        toViewStateAction(
                            activeSource = activeSource,
                            mediaType = mediaType,
                            isDisplaySettingsSupported = isDisplaySettingsSupported
                        )
                    }
                )
            )

            // Same emptiness check as the endpoint branch, applied to the room's active source.
            val isActiveSourceEmpty = videoActiveSource.map(AdaptedMediaSource::isEmpty)
            closeWhenEmpty(isActiveSourceEmpty)
            // Source selection is enabled from the room's video sources.
            query(queryRoomVideoSources(roomId).map(EnableSourceSelectionMapper))
        }
    }

    // endregion VIDEO

    // region common

    internal fun toViewStateAction(
        activeSource: AdaptedMediaSource,
        mediaType: MediaType,
        connectingStatus: MediaConnectingStatus = MediaConnectingStatus.NONE,
        groupHasProblemSources: Boolean = false,
        isBusy: Boolean = false,
        isDisplaySettingsSupported: Boolean = false,
        sourceSubTitleName: String = "",
        nowPlayingImage: ImageData = ImageData.EMPTY,
        actionsAvailable: List<MediaSourceCommand> = emptyList(),
        isBrowseAvailable: Boolean = true
    ): (RoomMediaViewState) -> Unit = { viewState ->
        viewState.navigationMediaId = mediaId
        val screenInfo = if (activeSource.hasCustomUserInterface) {
            // A source with a custom user interface gets the CUSTOM screen set whatever its real
            // type. Otherwise the screen set follows the source type, media type and browse
            // availability.
            getScreenInfo(SourceType.CUSTOM, mediaType, isBrowseAvailable)
        } else {
            getScreenInfo(activeSource.sourceType, mediaType, isBrowseAvailable)
        }
        viewState.sourceName = activeSource.name
        viewState.subtitle = sourceSubTitleName
        viewState.menuRes = screenInfo.menuRes
        viewState.primaryMediaScreen = screenInfo.primaryScreen
        viewState.primaryMediaScreenIndex = screenInfo.primaryScreenIndex
        // Browse availability comes after the source on its own stream: a new screen set resets
        // the pages and, through activeSourceChanged, the tabs, so both come from this ScreenInfo.
        if (viewState.sourceId != activeSource.id || viewState.mediaScreens != screenInfo.screens) {
            // Fires only when the source id or the screen list actually differs, so emissions that
            // change only the image, status or buttons do not reset the tabs. The signal is set
            // before sourceId and mediaScreens are updated.
            viewState.activeSourceChanged.set(Unit)
            viewState.mediaScreens = screenInfo.screens
            viewState.sourceId = activeSource.id
        }
        viewState.status = when {
            // First match wins, so offline hides every other status.
            activeSource.deviceState.isOffline -> commonTranslations.offline()
            // Limited control applies only to media player sources while the connecting status is
            // GRAY or RED. Example: a media player that is online and GRAY, in a group with
            // problem sources, shows limitedControl rather than someRoomsAreOff.
            connectingStatus != MediaConnectingStatus.NONE &&
                    activeSource.sourceType == SourceType.MEDIA_PLAYER -> resources.limitedControl()
            groupHasProblemSources -> resources.someRoomsAreOff()
            // Warming up and cooling down are reported only when nothing above applies.
            activeSource.deviceState.isWarmingUp -> resources.warmingUp()
            activeSource.deviceState.isCoolingDown -> resources.coolingDown()
            else -> null
        }
        viewState.statusStyleRes = when {
            // Style precedence mirrors the status order above, but warming up and cooling down
            // fall to the gray default.
            activeSource.deviceState.isOffline -> commonResources.textSubtitleRed()
            connectingStatus != MediaConnectingStatus.NONE &&
                    activeSource.sourceType == SourceType.MEDIA_PLAYER ->
                when (connectingStatus) {
                    // Continuing the example: the same media player turns red once the connecting
                    // status reaches RED after 10 seconds.
                    MediaConnectingStatus.RED -> commonResources.textSubtitleRed()
                    else -> commonResources.textSubtitleGray()
                }
            // A group problem makes the style red even though its status text is someRoomsAreOff.
            groupHasProblemSources -> commonResources.textSubtitleRed()
            else -> commonResources.textSubtitleGray()
        }
        viewState.shouldShowDisplaySettings = isDisplaySettingsSupported
        viewState.imageKey = nowPlayingImage.imageKey
        viewState.imageUrl = nowPlayingImage.imageUrl
        viewState.remoteImageId = nowPlayingImage.remoteImageId
        viewState.imageRes = activeSource.iconId
        viewState.title = activeSource.nowPlayingMetadata?.sanitizedLines?.get(1).takeIf {it?.isNotBlank() == true } ?:
        resources.noNowPlayingInfo()
        viewState.isPlayerBusy = isBusy
        viewState.isNextAvailable = currentNextTrackCommandAvailability(
            activeSource.supportedCommands,
            actionsAvailable
        )
        viewState.nextButtonCommand = currentNextTrackCommand(activeSource.supportedCommands)

        viewState.playButtonCommand = currentPlayPauseCommand(
            activeSource.supportedCommands,
            activeSource.playerStateList
        )
        viewState.playButtonAvailable = currentPlayPauseAvailability(
            supportedCommands = activeSource.supportedCommands,
            availableCommands = actionsAvailable,
            playerStateList = activeSource.playerStateList
        )
    }

    // Both streams are subscribed only after 400 ms, so values emitted before then reach this
    // watcher only if the stream replays them. Every true value, either an empty source or a
    // not-ready result inverted to true, dispatches closeRoomMedia, so closing can be requested
    // more than once.
    private fun closeWhenEmpty(closeWhenEmpty: Flowable<Boolean>) {
        addDisposable(
            Single.timer(400, TimeUnit.MILLISECONDS)
                .flatMapPublisher {
                    // Either input alone can trigger the close, because merge forwards values from
                    // both as they arrive.
                    Flowable.merge(
                        closeWhenEmpty,
                        queryIsPyngReadyWithDelay.invoke().map { isReady -> !isReady }
                    )
                }
                .filter { it }
                .subscribeOn(backgroundScheduler)
                .subscribe({ dispatchRoutingAction { it.closeRoomMedia() } }, ::logError)
        )
    }

    // distinctUntilChanged on the address means only address changes act. Example: the addresses
    // A, A, B, null lead to connect A, connect B, then a safe disconnect. flatMapCompletable does
    // not cancel an earlier connect when a new address arrives.
    private fun handleMediaPlayerConnection(audioActiveSource: Flowable<AdaptedMediaSource>) {
        addDisposable(
            audioActiveSource
                .distinctUntilChanged(Function<AdaptedMediaSource, String?> { it.address })
                .flatMapCompletable {
                    // Connection failures are logged and turned into completion, so one failed
                    // address does not end the stream and later address changes are still handled.
                    it.address?.let { address ->
                        connectToMediaPyng.invoke(address)
                            .doOnComplete { Log.d("RoomMediaPresenter", "Connected to media player at $address") }
                            .doOnError { error ->
                                Log.e("RoomMediaPresenter", "Connecting to media player at $address failed", error)
                            }
                            .onErrorComplete()
                    } ?: safeDisconnectFromMediaPyng.invoke()
                        .doOnComplete { Log.d("RoomMediaPresenter", "Disconnected from media player") }
                }
                .subscribeOn(backgroundScheduler)
                .onErrorComplete()
                .subscribe()
        )
    }

    // The source id is paired with each message so the dispatched action knows which source
    // produced it. switchMap drops messages from a previous source after the id changes.
    private fun observeStatusMessages() {
        addDisposable(
            activeMediaSourceId.switchMap { sourceId ->
                queryMediaUserMessage.invoke(sourceId).map { result -> sourceId to result }
            }.subscribeOn(backgroundScheduler)
                .subscribe(
                    { (sourceId, result) ->
                        dispatchDistinctRoutingAction("StatusMessage", RoomMediaPresenterStatusMessageAction(sourceId to result))
                    },
                    ::logError
                )
        )
    }

    // Fire and forget: errors are only logged, and the subscription is not added to the
    // presenter's disposables.
    private fun disconnectMediaPlayer() {
        safeDisconnectFromMediaPyng.invoke()
            .subscribeOn(backgroundScheduler)
            .subscribe({ }, ::logError)
    }

    override fun back() {
        dispatchRoutingAction { it.closeRoomMedia() }
    }

    // Stores the position under the view id so that later dialogs can be anchored to that view.
    override fun publishViewCoordinate(xPos: Int, yPos: Int, viewId: Int) {
        dialogAnchorViewsSource.setDialogAnchorViewCoordinate(viewId, xPos to yPos)
    }

    override fun showAccountSelection() {
        dispatchRoutingAction { it.showAccountSelection(mediaId) }
    }

    //Media control

    override fun sendMediaCommand(command: MediaSourceCommand) {
        // The command goes to the first id the source-id stream gives for this command, sent as a
        // PULSE trigger. If that stream completes without a value, firstOrError produces an error
        // instead.
        val completable = activeMediaSourceId.firstOrError()
            .flatMapCompletable { sendCommand(SendCommand.Request.CommandRequest
            (it, command, MediaCommandTriggerType.PULSE) ) }
        runCommand(completable)
    }

    override fun setCurrentScreen(mediaScreenType: MediaScreenType) {
        // Records which media screen is current. onStart reads it back through
        // getCurrentMediaScreen into the view state.
        runCommand(provideCurrentMediaScreen.invoke(mediaScreenType))
    }

    //Helper function

    private fun currentPlayPauseCommand(
        supportedCommands: List<MediaSourceCommand>,
        playerStateList: List<MediaPlayerState>
    ): MediaSourceCommand {
        supportedCommands.contains(MediaSourceCommand.PLAYER_STATE) //TODO implement Player state command
        val isPlay = when{
            // A single toggle command takes precedence. Otherwise a PLAY and PAUSE pair, then a
            // PLAY and STOP pair, choose by playback state. Example: with PLAY and PAUSE supported
            // and the state PLAYING, the result is PAUSE. A source supporting none of these still
            // gets PLAY_PAUSE.
            supportedCommands.contains(MediaSourceCommand.PLAY_PAUSE) -> MediaSourceCommand.PLAY_PAUSE
            supportedCommands.containsAll(listOf(MediaSourceCommand.PLAY, MediaSourceCommand.PAUSE)) ->
                if (isActuallyPlaying(playerStateList)) MediaSourceCommand.PAUSE else MediaSourceCommand.PLAY
            supportedCommands.containsAll(listOf(MediaSourceCommand.PLAY, MediaSourceCommand.STOP)) ->
                if (isActuallyPlaying(playerStateList)) MediaSourceCommand.STOP else MediaSourceCommand.PLAY
            else -> MediaSourceCommand.PLAY_PAUSE
        }
        return isPlay
    }

    private fun currentPlayPauseAvailability(
        supportedCommands: List<MediaSourceCommand>,
        availableCommands: List<MediaSourceCommand>,
        playerStateList: List<MediaPlayerState>
    ): Boolean {
        supportedCommands.contains(MediaSourceCommand.PLAYER_STATE) //TODO implement Player State command
        // The availability follows the same branch order as currentPlayPauseCommand, so the
        // enabled flag matches the command the button would send.
        return when{
            // For toggle-capable sources, any one of PLAY_PAUSE, PAUSE or PLAY being available
            // enables the button. Example: supported PLAY_PAUSE with available [PAUSE] gives true.
            supportedCommands.contains(MediaSourceCommand.PLAY_PAUSE) ->
                availableCommands.run {
                    contains(MediaSourceCommand.PLAY_PAUSE)
                        || contains(MediaSourceCommand.PAUSE)
                        || contains(MediaSourceCommand.PLAY)
                }
            supportedCommands.containsAll(listOf(MediaSourceCommand.PLAY, MediaSourceCommand.PAUSE)) -> {
                // Example: supported PLAY and PAUSE, state PLAYING and available [PLAY] gives
                // PAUSE as the command, which is missing from the list, so the result is false.
                val command = if (isActuallyPlaying(playerStateList)) MediaSourceCommand.PAUSE else MediaSourceCommand.PLAY
                availableCommands.contains(command)
            }
            supportedCommands.containsAll(listOf(MediaSourceCommand.PLAY, MediaSourceCommand.STOP)) -> {
                val command = if (isActuallyPlaying(playerStateList)) MediaSourceCommand.STOP else MediaSourceCommand.PLAY
                availableCommands.contains(command)
            }
            else -> availableCommands.contains(MediaSourceCommand.PLAY) || availableCommands.contains(MediaSourceCommand.PLAY_PAUSE)
        }
    }

    private fun currentNextTrackCommand(
        supportedCommands: List<MediaSourceCommand>
    ): MediaSourceCommand {
        // NEXT_TRACK wins when both are supported; the tuner preset is used only by sources
        // lacking NEXT_TRACK, and NEXT_TRACK is also the fallback.
        return when{
            supportedCommands.contains(MediaSourceCommand.NEXT_TRACK) -> MediaSourceCommand.NEXT_TRACK
            supportedCommands.contains(MediaSourceCommand.NEXT_TUNER_PRESET) -> MediaSourceCommand.NEXT_TUNER_PRESET
            else -> MediaSourceCommand.NEXT_TRACK
        }
    }

    private fun currentNextTrackCommandAvailability(
        supportedCommands: List<MediaSourceCommand>,
        availableCommands: List<MediaSourceCommand>
    ): Boolean {
        // Availability checks the same command that currentNextTrackCommand picks; for example, a
        // tuner-only source is enabled only while NEXT_TUNER_PRESET is available.
        return when{
            supportedCommands.contains(MediaSourceCommand.NEXT_TRACK) ->
                availableCommands.contains(MediaSourceCommand.NEXT_TRACK)
            supportedCommands.contains(MediaSourceCommand.NEXT_TUNER_PRESET) ->
                availableCommands.contains(MediaSourceCommand.NEXT_TUNER_PRESET)
            else -> availableCommands.contains(MediaSourceCommand.NEXT_TRACK)
        }
    }

    private fun isActuallyPlaying(playerStateList: List<MediaPlayerState>): Boolean {
        // Buffering, slow motion, fast forward and rewind all count as playing, so the button
        // offers PAUSE or STOP in those states.
        return playerStateList.contains(MediaPlayerState.PLAYING)
                || playerStateList.contains(MediaPlayerState.FAST_FORWARDING)
                || playerStateList.contains(MediaPlayerState.REWINDING)
                || playerStateList.contains(MediaPlayerState.PLAYING_IN_SLOW_MOTION)
                || playerStateList.contains(MediaPlayerState.BUFFERING)
    }

}
