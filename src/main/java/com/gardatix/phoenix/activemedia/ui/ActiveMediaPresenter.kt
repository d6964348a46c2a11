/*
 * Builds the active media screen from a debounced stream of active media, combining it with
 * connection locality, hidden rooms, per-item source counts and, when multiple displays are
 * supported, multi-display rooms and their endpoint states. Each combination is reduced to a
 * lambda that sets the title and the list of row view models on the view state. onStart wires two
 * subscriptions: the view-state query, rebuilt whenever the active home or the display-support
 * flag changes, and a close trigger. User actions log an analytics event and then either dispatch
 * a routing action or run a power or audio command. Turning off all sources first shows
 * TurnOffAllSourcesPopup, which calls back into this presenter.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.activemedia.resources.ActiveMediaTranslations
import com.gardatix.phoenix.activemedia.usecase.ActiveMedia
import com.gardatix.phoenix.activemedia.usecase.QueryActiveMedia
import com.gardatix.phoenix.activemedia.usecase.QueryMediaRoomForHiddenRoomId
import com.gardatix.phoenix.activemedia.usecase.SourceInfo
import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.core.extension.debounceImmediate
import com.gardatix.phoenix.core.extension.isNull
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.PowerOff
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsMultipleDisplaysSupported
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaEndpointSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaRoomWithEndpointState
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaRoomsWithMultipleDisplays
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoSources
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.PowerOffAllRooms
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.EndpointActivateAudio
import com.gardatix.phoenix.mediasubsystemlib.usecase.PowerToggleEndpoint
import com.gardatix.phoenix.networklibskeleton.usecase.QueryIsConnectionLocal
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.functions.Function6
import java.util.concurrent.TimeUnit

/**
 * Used when no SourceCount matches an item's MediaId. Both counts are 0, so every "count > 1"
 * check built from it is false and no source dropdown is enabled.
 */
private val EMPTY_SOURCE_COUNT = ActiveMediaPresenter.SourceCount(MediaId(0), 0, 0)

/**
 * Debounce window for the active media stream, in milliseconds.
 */
private const val ACTIVE_MEDIA_DEBOUNCE = 200L

/**
 * The TurnOff row is appended when at least this many visible items exist. For example, two
 * visible items get a TurnOff row and one does not.
 */
private const val TURN_OFF_BUTTON_VISIBILITY_THRESHOLD = 2

class ActiveMediaPresenter(
    queryActiveMedia: QueryActiveMedia,
    private val powerOff: PowerOff,
    internal val powerOffAllRooms: PowerOffAllRooms,
    internal val translations: ActiveMediaTranslations,
    private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
    internal val queryIsConnectionLocal: QueryIsConnectionLocal,
    internal val commonTranslations: CommonTranslations,
    private val queryActiveHome: QueryActiveHome,
    internal val queryMediaRoomForHiddenRoomId: QueryMediaRoomForHiddenRoomId,
    internal val queryMediaRoomsWithMultipleDisplays: QueryMediaRoomsWithMultipleDisplays,
    internal val queryMediaRoomWithEndpointState: QueryMediaRoomWithEndpointState,
    private val powerToggleEndpoint: PowerToggleEndpoint,
    private val endpointActivateAudio: EndpointActivateAudio,
    internal val queryIsMultipleDisplaysSupported: QueryIsMultipleDisplaysSupported,
    private val queryPreferredAudioSources: QueryPreferredAudioSources,
    private val queryRoomVideoSources: QueryRoomVideoSources,
    private val queryMediaEndpointSources: QueryMediaEndpointSources,
    private val commonIcons : CommonIcons
) : BasePresenter<ActiveMediaContract.View, ActiveMediaViewState, MainRouter>(), ActiveMediaContract.Presenter {

    /**
     * The same stream instance feeds the combined view state, the source-count query and the close
     * trigger in onStart.
     */
    internal val activeMedia = queryActiveMedia().debounceImmediate(ACTIVE_MEDIA_DEBOUNCE, TimeUnit.MILLISECONDS).shareReplayLatest()

    /**
     * Shown until the first combined emission arrives: the title for a count of 0 and no rows.
     */
    override fun initialViewState() = ActiveMediaViewState(
        title = translations.activeMedia(0),
        activeMediaViewModels = emptyList()
    )

    /**
     * Because of switchMap, a new active home or a new display-support value cancels the previous
     * combination and rebuilds it. The close trigger merges two filtered streams, so
     * closeActiveMedia is dispatched again on every matching emission: each empty active media
     * list and each false readiness value.
     */
    override fun onStart() {

        // Rebuild the active media list for the current home
        queryActiveHome().switchMap {
            // The display-support flag decides which toActiveMediaViewState overload is used. The
            // method reference resolves to the six-argument or four-argument version to match
            // Function6 or Function4.
            queryIsMultipleDisplaysSupported().switchMap { isMultipleDisplaysSupported ->
                if (isMultipleDisplaysSupported) {
                    // combineLatest emits nothing until all six sources have emitted at least
                    // once. After that, any change in one source rebuilds the whole row list.
                    Flowable.combineLatest(
                        activeMedia,
                        queryIsConnectionLocal(),
                        queryMediaRoomForHiddenRoomId(),
                        queryMediaRoomsWithMultipleDisplays(),
                        queryMediaRoomWithEndpointState(),
                        activeMedia.addSourceCount(),
                        Function6(::toActiveMediaViewState)
                    )
                } else {
                    // This is the variant without multi-display data. Every visible item becomes
                    // one single-source or double-source row.
                    Flowable.combineLatest(
                        activeMedia,
                        queryIsConnectionLocal(),
                        queryMediaRoomForHiddenRoomId(),
                        activeMedia.addSourceCount(),
                        Function4(::toActiveMediaViewState)
                    )
                }
            }
        }.query()

        //Close the view if it is open when pyng is not ready
        //or none of the rooms have an active source
        Flowable.merge(
            activeMedia.filter(List<ActiveMedia>::isEmpty),
            queryIsPyngReadyWithDelay().filter { !it }
        )
            .subscribeOn(backgroundScheduler)
            .subscribe({ dispatchRoutingAction { it.closeActiveMedia() } }, ::logError)
            .apply(::addDisposable)
    }

    /***********************************************************
     ************************ private **************************
     ***********************************************************/

    data class SourceCount(val mediaId: MediaId, val audioSourceCount: Int = 0, val videoSourceCount: Int = 0)

    /**
     * Combiner for items that have both audio and video. For example, 3 preferred audio sources
     * and 1 video source give SourceCount(id, 3, 1), which enables the audio dropdown but not the
     * video dropdown.
     */
    internal fun toSourceCount(
        mediaId: MediaId,
        audioSources: List<AdaptedMediaSource>,
        videoSources: List<AdaptedMediaSource>
    ) = SourceCount(mediaId, audioSources.size, videoSources.size)

    /**
     * Combiner for audio-only items. The video count stays 0.
     */
    internal fun toAudioSourceCount(
        mediaId: MediaId,
        audioSources: List<AdaptedMediaSource>
    ) = SourceCount(mediaId, audioSources.size, 0)

    /**
     * Combiner for video-only items. The audio count stays 0.
     */
    internal fun toVideoSourceCount(mediaId: MediaId, videoSources: List<AdaptedMediaSource>) =
        SourceCount(mediaId, 0, videoSources.size)

    /**
     * Returns null when the MediaId has no room. With no endpoint it queries the room's video
     * sources; otherwise it queries that endpoint's sources in the room. The inner let re-reads
     * endpointId instead of relying on the when check.
     */
    private fun queryVideoSource(mediaId: MediaId): Flowable<List<AdaptedMediaSource>>? =
        mediaId.roomId?.let { roomId ->
            when (mediaId.endpointId) {
                null -> queryRoomVideoSources(roomId)
                else -> mediaId.endpointId?.let { endpointId ->
                    queryMediaEndpointSources(QueryMediaEndpointSources.Params(roomId, endpointId))
                }
            }
        }

    /**
     * Reducer for the non-multi-display path. The title count uses the unfiltered list, so hidden
     * rooms are counted in the title but do not get rows.
     */
    internal fun toActiveMediaViewState(
        activeMedia: List<ActiveMedia>,
        isLocal: Boolean,
        hiddenMediaRooms: List<MediaRoom>,
        sourceCounts: List<SourceCount>
    ): ActiveMediaViewState.() -> Unit = {
        title = translations.activeMedia(activeMedia.size)
        activeMediaViewModels = activeMedia.toViewModels(isLocal, hiddenMediaRooms, sourceCounts)
    }

    /**
     * Drops items whose room id belongs to a hidden room and pairs each remaining item with its
     * first SourceCount matched by MediaId. For example, three active items with one hidden give
     * two rows plus TurnOff.
     */
    private fun List<ActiveMedia>.toViewModels(
        isLocal: Boolean,
        hiddenMediaRooms: List<MediaRoom>,
        sourceCounts: List<SourceCount>
    ): List<ActiveMediaViewModel> {
        val results = mutableListOf<ActiveMediaViewModel>()
        val hiddenIds = hiddenMediaRooms.map(MediaRoom::id)
        filter { !hiddenIds.contains(it.mediaId.roomId) }
            .forEach { mediaSourceInfo ->
                results.add(
                    mediaSourceInfo.toViewModel(
                        isLocal,
                        sourceCounts.find { it.mediaId == mediaSourceInfo.mediaId } ?: EMPTY_SOURCE_COUNT
                    )
                )
            }
        if (results.size >= TURN_OFF_BUTTON_VISIBILITY_THRESHOLD) {
            results.add(ActiveMediaViewModel.TurnOff)
        }
        return results
    }

    /**
     * Reducer for the multi-display path. As in the other overload, the title counts every active
     * item, including hidden ones.
     */
    internal fun toActiveMediaViewState(
        activeMedia: List<ActiveMedia>,
        isLocal: Boolean,
        hiddenMediaRooms: List<MediaRoom>,
        multipleDisplayMediaRooms: List<MediaRoom>,
        responseMediaEndpointState: List<QueryMediaRoomWithEndpointState.Response>,
        sourceCounts: List<SourceCount>
    ): ActiveMediaViewState.() -> Unit = {
        title = translations.activeMedia(activeMedia.size)
        activeMediaViewModels = activeMedia.toViewModels(
            isLocal,
            hiddenMediaRooms,
            multipleDisplayMediaRooms,
            responseMediaEndpointState,
            sourceCounts
        )
    }

    /**
     * Rows are ordered as follows: multi-display room groups first, then single-display items in
     * input order, then an optional TurnOff. The TurnOff threshold counts visible items, not rows.
     * One multi-display room showing three endpoints yields several rows but no TurnOff, because
     * the visible list has one item.
     */
    private fun List<ActiveMedia>.toViewModels(
        isLocal: Boolean,
        hiddenMediaRooms: List<MediaRoom>,
        multipleDisplayMediaRooms: List<MediaRoom>,
        responseMediaEndpointState: List<QueryMediaRoomWithEndpointState.Response>,
        sourceCounts: List<SourceCount>
    ): List<ActiveMediaViewModel> {
        val results = mutableListOf<ActiveMediaViewModel>()
        val hiddenIds = hiddenMediaRooms.map(MediaRoom::id)
        val multipleDisplayRoomIds = multipleDisplayMediaRooms.map(MediaRoom::id)
        val activeList = filter { !hiddenIds.contains(it.mediaId.roomId) }
        val singleDisplayActiveList = activeList.filter { !multipleDisplayRoomIds.contains(it.mediaId.roomId) }
        val multipleDisplayActiveList = activeList.filter { multipleDisplayRoomIds.contains(it.mediaId.roomId) }

        // The whole visible list is passed here, not just the multi-display part.
        // roomWithMultipleDisplays selects items per multi-display room id, so single-display
        // items are ignored there.
        if (multipleDisplayActiveList.isNotEmpty()) {
            results.addAll(
                activeList.roomWithMultipleDisplays(
                    multipleDisplayMediaRooms,
                    isLocal,
                    responseMediaEndpointState,
                    sourceCounts
                )
            )
        }
        singleDisplayActiveList.forEach { mediaSourceInfo ->
            results.add(
                mediaSourceInfo.toViewModel(
                    isLocal,
                    sourceCounts.find { it.mediaId == mediaSourceInfo.mediaId } ?: EMPTY_SOURCE_COUNT
                )
            )
        }
        if (activeList.size >= TURN_OFF_BUTTON_VISIBILITY_THRESHOLD) {
            results.add(ActiveMediaViewModel.TurnOff)
        }
        return results
    }


    /**
     * Requires at least one of audioSourceInfo or videoSourceInfo to be set. With both set it
     * builds a DoubleSource with a separate dropdown flag for each type. Otherwise it builds a
     * SingleSource for whichever is present, preferring audio.
     */
    private fun ActiveMedia.toViewModel(
        isLocal: Boolean,
        sourceCount: SourceCount
    ): ActiveMediaViewModel {
        return when {
            audioSourceInfo != null && videoSourceInfo != null -> ActiveMediaViewModel.DoubleSource(
                mediaId,
                title,
                audioSourceInfo,
                sourceCount.audioSourceCount > 1,
                commonIcons.dropDown(),
                videoSourceInfo,
                sourceCount.videoSourceCount > 1,
                isLocal
            )
            else -> {
                // Throws a NullPointerException if both audio and video info are null.
                val sourceInfo = audioSourceInfo ?: videoSourceInfo!!
                val type = if (audioSourceInfo != null) MediaType.AUDIO else MediaType.VIDEO
                // For example, if audio is absent and videoSourceCount is 2, the result is a VIDEO
                // SingleSource with multiple sources enabled.
                val hasMultipleSources = if (audioSourceInfo != null) {
                    sourceCount.audioSourceCount > 1
                } else {
                    sourceCount.videoSourceCount > 1
                }
                ActiveMediaViewModel.SingleSource(
                    mediaId, title, sourceInfo, hasMultipleSources,
                    commonIcons.dropDown(), type, showWarning, isLocal

                )
            }
        }
    }

    /***********************************************************
     *********************** interface *************************
     ***********************************************************/

    override fun showSourceSelection(mediaId: MediaId, mediaType: MediaType) {
        // Logs analytics before routing, so the event is recorded even if navigation does nothing.
        Analytics.logEvent(EventName.MEDIA_ACTIVEMEDIA_VIEW_SWITCH_SOURCE_ENTER)
        dispatchRoutingAction(ShowSourceSelectionRoute(mediaId, mediaType))
    }

    override fun showRoomMediaForTile(mediaId: MediaId, mediaType: MediaType) {
        // Logs the same event as the arrow path. The parameter records that the tap landed on the
        // tile's empty space.
        Analytics.logEvent(
            EventName.MEDIA_ACTIVEMEDIA_VIEW_SOURCE_DETAILS,
            EventParameter(EventParameterName.ENTER, "emptySpace")
        )
        // This is a separate routing action from the arrow tap, although it receives the same
        // MediaId and MediaType.
        dispatchRoutingAction(ShowRoomMediaForTileAction(mediaId, mediaType))
    }

    override fun showRoomMediaForArrow(mediaId: MediaId, mediaType: MediaType) {
        Analytics.logEvent(
            EventName.MEDIA_ACTIVEMEDIA_VIEW_SOURCE_DETAILS,
            EventParameter(EventParameterName.ENTER, "arrow")
        )
        dispatchRoutingAction(ShowRoomMediaForArrowAction(mediaId, mediaType))
    }

    /**
     * The endpoint id chooses the command. Without an endpoint the whole MediaId is powered off;
     * with one, only that endpoint is toggled. Each path logs its own analytics event.
     */
    override fun powerOffMedia(mediaId: MediaId) {
        when (mediaId.endpointId) {
            null -> {
                Analytics.logEvent(
                    EventName.MEDIA_POWER_OFF_ROOM,
                    EventParameter(EventParameterName.ORIGIN, ScreenOrigin.ACTIVE_MEDIA_VIEW.screenId)
                )
                powerOff(mediaId).runCommand()
            }
            else -> {
                Analytics.logEvent(
                    EventName.MEDIA_POWER_OFF_ENDPOINT,
                    EventParameter(EventParameterName.ORIGIN, ScreenOrigin.ACTIVE_MEDIA_VIEW.screenId)
                )
                // The !! re-reads endpointId, which the when branch has already found to be
                // non-null.
                powerToggleEndpoint(mediaId.endpointId!!).runCommand()
            }
        }
    }

    override fun openSleepTimer(mediaId: MediaId) {
        Analytics.logEvent(
            EventName.MEDIA_SLEEP_TIMER_ENTER,
            EventParameter(EventParameterName.ORIGIN, ScreenOrigin.ACTIVE_MEDIA_VIEW.screenId)
        )
        dispatchRoutingAction(OpenSleepTimerAction(mediaId))
    }

    override fun toggleMute(endpointId: Int) {
        // Runs the endpointActivateAudio use case for this endpoint id.
        endpointActivateAudio(endpointId).runCommand()
    }

    override fun turnOffAllSources() {
        // Powers nothing off itself. It only shows the confirmation popup, and that popup runs
        // powerOffAllRooms if the user confirms.
        dispatchRoutingAction(TurnOffAllSourcesPopup(this))
    }

    internal fun dismissPopup() {
        // Internal so that TurnOffAllSourcesPopup can use it both for the No button and after the
        // power-off command ends.
        dispatchRoutingAction(DismissPopupAction)
    }

    override fun close() {
        dispatchRoutingAction { it.closeActiveMedia() }
    }


    /**
     * Processes each multi-display room in the order of that list, and each active item in that
     * room. It collects one MultipleSource row per eligible endpoint and then picks a layout: a
     * single compact video row; a grouped block of header, optional audio row and endpoint rows; a
     * plain audio row; or nothing when the room has neither eligible endpoints nor audio.
     */
    private fun List<ActiveMedia>.roomWithMultipleDisplays(
        mediaRoomInfos: List<MediaRoom>,
        isLocal: Boolean,
        responseMediaEndpointState: List<QueryMediaRoomWithEndpointState.Response>,
        sourceCounts: List<SourceCount>
    ): List<ActiveMediaViewModel> {

        val results = mutableListOf<ActiveMediaViewModel>()
        // An empty room list adds no rows.
        if (mediaRoomInfos.isEmpty()) return results

        mediaRoomInfos.forEach { mediaRoom ->
            filter { it.mediaId.roomId == mediaRoom.id }.forEach { roomActiveMediaInfo ->
                val multipleSource = mutableListOf<ActiveMediaViewModel.MultipleSource>()
                // Only endpoint-state responses for the same room are used.
                responseMediaEndpointState.filter { roomActiveMediaInfo.mediaId.roomId == it.mediaRoom.id }
                    .forEach { mediaRoomWithMediaEndPointState ->
                        mediaRoomWithMediaEndPointState.mediaEndpointStates.forEach { mediaEndpoint ->
                            if (mediaEndpoint.mediaEndpoint.id > 0 && mediaEndpoint.mediaSourceState.currentSource > 0) {
                                // Only endpoints with a positive id and a positive currentSource
                                // get a row. The row's MediaId carries the endpoint id, so later
                                // actions target that endpoint. Every row starts with a MIDDLE
                                // border and enables source selection when the endpoint has more
                                // than one source.
                                multipleSource.add(
                                    ActiveMediaViewModel.MultipleSource(
                                        MediaId(
                                            roomActiveMediaInfo.mediaId.roomId,
                                            roomActiveMediaInfo.mediaId.groupId,
                                            mediaEndpoint.mediaEndpoint.id
                                        ),
                                        roomActiveMediaInfo.title,
                                        SourceInfo.toVideoSourceInfo(mediaEndpoint.adaptedMediaSource),
                                        mediaEndpoint.sourceCount > 1,
                                        commonIcons.dropDown(),
                                        MediaType.VIDEO,
                                        isLocal,
                                        ActiveMediaViewModel.BorderRenderType.MIDDLE,
                                        mediaEndpoint.mediaEndpoint.id,
                                        mediaEndpoint.mediaEndpoint.name,
                                        mediaEndpoint.mediaSourceState.isAudioActive,
                                        mediaEndpoint.mediaSourceState.currentSource,
                                        roomActiveMediaInfo.audioSourceInfo != null
                                    )
                                )
                            }
                        }
                    }

                // For example, one eligible endpoint and no audio collapse into a single
                // SingleVideoSource row with no header.
                if (multipleSource.size == 1 && roomActiveMediaInfo.audioSourceInfo.isNull()) {
                    multipleSource.first().run {
                        results.add(
                            ActiveMediaViewModel.SingleVideoSource(
                                mediaId, title, mediaSourceInfo, enableSourceSelection,
                                commonIcons.dropDown(),
                                MediaType.VIDEO, roomActiveMediaInfo.showWarning, isLocal, endpointName, endpointId,
                                isPlaying, currentSourceId
                            )
                        )
                    }
                } else if (multipleSource.isNotEmpty()) {
                    // The header prefers video info and falls back to audio info. The !! throws if
                    // both are null.
                    roomActiveMediaInfo.run {
                        results.add(
                            ActiveMediaViewModel.HeaderViewModel(
                                mediaId, title, videoSourceInfo ?: audioSourceInfo!!, MediaType.VIDEO, isLocal,
                                ActiveMediaViewModel.BorderRenderType.TOP,
                                audioSourceInfo != null
                            )
                        )
                    }
                    // The audio row sits between the header and the endpoint rows and looks up its
                    // dropdown flag by the item's MediaId.
                    roomActiveMediaInfo.audioSourceInfo?.let { audioSourceInfo ->
                        roomActiveMediaInfo.run {
                            results.add(
                                ActiveMediaViewModel.AudioSource(
                                    mediaId, title, audioSourceInfo,
                                    (sourceCounts.find { it.mediaId == mediaId } ?: EMPTY_SOURCE_COUNT).audioSourceCount > 1,
                                    commonIcons.dropDown(), MediaType.AUDIO, isLocal,
                                    ActiveMediaViewModel.BorderRenderType.MIDDLE
                                )
                            )
                        }
                    }

                    // Replaces the last endpoint row with a copy that has a BOTTOM border, which
                    // closes the group. For endpoints A, B and C, the rows become header TOP, then
                    // audio MIDDLE if present, then A and B as MIDDLE and C as BOTTOM.
                    multipleSource.last().run {
                        multipleSource.remove(multipleSource.last())
                        multipleSource.add(
                            ActiveMediaViewModel.MultipleSource(
                                mediaId, title, mediaSourceInfo, enableSourceSelection,
                                commonIcons.dropDown(),
                                mediaType, isConnectionLocal, ActiveMediaViewModel.BorderRenderType.BOTTOM, endpointId,
                                endpointName, isPlaying,
                                currentSourceId, roomActiveMediaInfo.audioSourceInfo != null
                            )
                        )
                    }
                    results.addAll(multipleSource)
                } else if (roomActiveMediaInfo.audioSourceInfo != null) {
                    // If the room has no eligible endpoints but does have audio, it shows a plain
                    // audio SingleSource. A missing SourceCount gives false, as EMPTY_SOURCE_COUNT
                    // would.
                    roomActiveMediaInfo.run {
                        results.add(
                            ActiveMediaViewModel.SingleSource(
                                mediaId, title, audioSourceInfo!!,
                                sourceCounts.find { it.mediaId == mediaId }?.let { sourceCount ->
                                    sourceCount.audioSourceCount > 1
                                } ?: false,
                                commonIcons.dropDown(),
                                MediaType.AUDIO, showWarning, isLocal
                            )
                        )
                    }
                }
            }

        }

        return results
    }

    /**
     * Each new active media list cancels the previous per-item queries. The output list keeps
     * input order and emits only after every item's query has emitted at least once. The combiner
     * receives an array of objects and keeps the SourceCount entries.
     */
    internal fun Flowable<List<ActiveMedia>>.addSourceCount(): Flowable<List<SourceCount>> =
        switchMap { input ->
            when {
                // RxJava's combineLatest over no sources completes without emitting, so an
                // explicit empty list keeps the view-state combination supplied with a value.
                input.isEmpty() -> Flowable.just(emptyList<SourceCount>())
                else -> Flowable.combineLatest(input.map { mediaSourceInfo ->
                    when {
                        // An item with both audio and video combines its preferred audio sources
                        // with its video sources.
                        mediaSourceInfo.audioSourceInfo != null && mediaSourceInfo.videoSourceInfo != null ->
                            Flowable.combineLatest(
                                mediaSourceInfo.mediaId.asFlowable(),
                                queryPreferredAudioSources(mediaSourceInfo.mediaId),
                                queryVideoSource(mediaSourceInfo.mediaId),
                                Function3(::toSourceCount)
                            )
                        // An audio-only item queries only its preferred audio sources. Any other
                        // item is treated as video-only.
                        mediaSourceInfo.audioSourceInfo != null ->
                            Flowable.combineLatest(
                                mediaSourceInfo.mediaId.asFlowable(),
                                queryPreferredAudioSources(mediaSourceInfo.mediaId),
                                BiFunction(::toAudioSourceCount)
                            )
                        else ->
                            Flowable.combineLatest(
                                mediaSourceInfo.mediaId.asFlowable(),
                                queryVideoSource(mediaSourceInfo.mediaId),
                                BiFunction(::toVideoSourceCount)
                            )
                    }
                }) { it.filterIsInstance<SourceCount>() }
            }
        }
}
