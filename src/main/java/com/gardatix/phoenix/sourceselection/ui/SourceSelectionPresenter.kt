/*
 * Drives a screen for choosing the audio or video source of a media target, which is a room, a
 * group or an endpoint of a room. onStart picks a loading path from mediaType: it combines the
 * source list with the active source, and for audio also the media group, into an action that
 * rewrites the view state. Watchers on readiness, on source availability and, for video, on group
 * routing permission mark the screen for closing when their conditions fail. routeSource sends the
 * picked source to the endpoint or room/group routing use case, then navigates back without
 * waiting for the routing result.
 */
package com.gardatix.phoenix.sourceselection.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.resources.MediaCompositeResources
import com.gardatix.phoenix.mediacompositelib.usecase.EndpointRouteSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryEndpointVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasPreferredAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasVideoSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaEndpointSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoSources
import com.gardatix.phoenix.mediacompositelib.usecase.RouteSource
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QuerySupportsVideoGroupRouting
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

import java.util.concurrent.TimeUnit

class SourceSelectionPresenter(
    private val mediaId: NavigationMediaId,
    private val mediaType: MediaType,
    private val origin: ScreenOrigin,
    private val queryPreferredAudioSources: QueryPreferredAudioSources,
    private val queryRoomVideoSources: QueryRoomVideoSources,
    private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
    private val queryRoomVideoActiveSource: QueryRoomVideoActiveSource,
    private val queryHasPreferredAudioSources: QueryHasPreferredAudioSources,
    private val queryHasVideoSources: QueryHasVideoSources,
    private val queryMediaGroupForRoom: QueryMediaGroupForRoom,
    private val mediaCompositeResources: MediaCompositeResources,
    private val commonTranslations: CommonTranslations,
    private val queryMediaGroup: QueryMediaGroup,
    private val routeSource: RouteSource,
    private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
    private val queryMediaEndpointSources: QueryMediaEndpointSources,
    private val queryEndpointVideoActiveSource: QueryEndpointVideoActiveSource,
    private val endpointRouteSource: EndpointRouteSource,
    private val querySupportsVideoGroupRouting: QuerySupportsVideoGroupRouting
) : BasePresenter<SourceSelectionContract.View, SourceSelectionViewState, MainRouter>(), SourceSelectionContract.Presenter {

    /**
     * Shows an empty name and no rows until the first combined emission replaces both fields.
     */
    override fun initialViewState() = SourceSelectionViewState(
        groupName = "",
        sourceViewModels = mutableListOf()
    )

    override fun onStart() {
        // Any media type other than audio or video loads no sources, but the readiness watcher
        // below still runs.
        when (mediaType) {
            MediaType.AUDIO -> queryAudioSources()
            MediaType.VIDEO -> queryVideoSources()
            else -> Unit
        }
        // Runs for every media type, so the screen is marked for closing whenever readiness
        // settles on false.
        closeWhenFalse(queryIsPyngReadyWithDelay())
    }

    /**
     * Each selection is logged with the origin's screen id before routing.
     */
    override fun routeSource(sourceId: Int) {
        Analytics.logEvent(
            EventName.MEDIA_SWITCH_SOURCE,
            EventParameter(EventParameterName.ORIGIN, origin.screenId)
        )
        // An endpoint id selects the endpoint routing request, which carries that id in addition
        // to the media id, source id and type.
        if (mediaId.endpointId != null) {
            mediaId.endpointId?.let { endpointId ->
                endpointRouteSource(
                    EndpointRouteSource.Request(
                        mediaId,
                        sourceId,
                        mediaType,
                        endpointId
                    )
                )
                    .subscribeOn(backgroundScheduler)
                    .subscribe({}, { logWarn(it) })
            }
        } else {
            // The argument is RouteSource.Params, not an Int, so this calls the injected
            // routeSource use case rather than recursing into this method.
            routeSource(
                RouteSource.Params(
                    mediaId,
                    sourceId,
                    mediaType
                )
            )
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { logWarn(it) })
        }
        // Dispatched right after subscribing, so the screen leaves even if the background routing
        // call later fails; failures are only logged as warnings.
        dispatchRoutingAction { it.goBackAndClearMarkedForClosing() }
    }

    private fun queryVideoSources() {
        val roomId = mediaId.roomId
        // A missing room id throws IllegalArgumentException from onStart, so video selection needs
        // a room or endpoint target, never a bare group.
        require(roomId != null) { "Can't open video source selection for group" }
        if (mediaId.endpointId != null) {
            // combineLatest emits only after both the endpoint's source list and its active source
            // have emitted once, then again on every change of either.
            mediaId.endpointId?.let { endpointId ->
                Flowable.combineLatest(
                    queryMediaEndpointSources(QueryMediaEndpointSources.Params(roomId, endpointId)),
                    queryEndpointVideoActiveSource(
                        QueryEndpointVideoActiveSource.Params(
                            mediaId, mediaType, endpointId
                        )
                    ),
                    BiFunction { sources: List<AdaptedMediaSource>, activeSource: AdaptedMediaSource ->
                        toViewStateAction(sources, activeSource)
                    }
                ).query()
            }
        } else {
            // Same pairing for the room's own video sources and active video source; no group is
            // passed, so the group defaults to MediaGroup.EMPTY.
            Flowable.combineLatest(
                queryRoomVideoSources(roomId),
                queryRoomVideoActiveSource(QueryRoomVideoActiveSource.Params(roomId)),
                BiFunction { sources: List<AdaptedMediaSource>, activeSource: AdaptedMediaSource ->
                    toViewStateAction(sources, activeSource)
                }
            ).query()
        }
        // Closes the screen and shows a popup when the room's group doesn't allow video routing
        addDisposable(
            Flowable.combineLatest(
                queryMediaGroupForRoom(roomId),
                querySupportsVideoGroupRouting(),
                BiFunction { mediaGroup: MediaGroup, supportsVideoGroupRouting: Boolean ->
                    VideoRoutingData(
                        mediaGroup,
                        supportsVideoGroupRouting
                    )
                }
            )
                .filter { it.showVideoGroupPopup() }
                .subscribeOn(backgroundScheduler)
                .subscribe(
                    { closeAndShowVideoSourcesNotAllowedPopup() },
                    { logError(it) }
                )
        )
        // Marks the screen for closing once the room is reported to have no video sources.
        closeWhenFalse(queryHasVideoSources(roomId))
    }

    private fun queryAudioSources() {
        // All three streams must emit before any row appears; a later change in any one rebuilds
        // the whole list.
        Flowable.combineLatest(
            queryPreferredAudioSources(mediaId),
            queryPreferredAudioActiveSource(QueryPreferredAudioActiveSource.Params(mediaId)),
            mediaId.fold({ queryMediaGroupForRoom(it) }, { queryMediaGroup(it) }),
            Function3 { sources: List<AdaptedMediaSource>, activeSource: AdaptedMediaSource, group: MediaGroup ->
                toViewStateAction(
                    sources,
                    activeSource,
                    group
                )
            }
        ).query()
        // Marks the screen for closing once the target has no preferred audio sources.
        closeWhenFalse(queryHasPreferredAudioSources(mediaId))
    }

    /**
     * Returns a closure instead of editing state directly, so the caller decides when it runs
     * against the current view state. If the active source is non-empty and missing from the list,
     * it is appended as a row: sources [A, B] with active C give rows A, B, C, and only C is
     * marked active.
     */
    private fun toViewStateAction(sources: List<AdaptedMediaSource>,
                                  activeSource: AdaptedMediaSource,
                                  group: MediaGroup = MediaGroup.EMPTY
    ): (SourceSelectionViewState) -> Unit = { viewState: SourceSelectionViewState ->
        viewState.groupName = group.name
        viewState.sourceViewModels =
            (if (activeSource.isNotEmpty && !sources.contains(activeSource)) sources + activeSource else sources).map {
                // A row is active when its id matches the active source's id, and problematic when
                // its id is in the group's problemSourceIds, which come from MediaGroup.EMPTY in
                // the video paths.
                SourceViewModel(
                    sourceId = it.id,
                    name = it.name,
                    iconId = it.iconId,
                    isActive = it.id == activeSource.id,
                    isProblematic = group.problemSourceIds.contains(it.id),
                    sourceIconKey = it.iconKey
                )
            }
    }

    // Closes the source selection as soon as the signal settles on false
    private fun closeWhenFalse(conditionSignal: Flowable<Boolean>) {
        // throttleWithTimeout emits a value only after 100 ms with no newer one. For example, a
        // false followed by a true 50 ms later delivers only the true, so nothing closes; a false
        // left alone for 100 ms marks the screen for closing.
        addDisposable(
            conditionSignal.throttleWithTimeout(100L, TimeUnit.MILLISECONDS)
                .filter { !it }
                .subscribeOn(backgroundScheduler)
                .subscribe(
                    {
                        // Only marks the named back stack for closing; the router carries out the
                        // actual close.
                        dispatchRoutingAction { it.markForClosing("SourceSelectionBackStack") }
                    },
                    { logError(it) }
                )
        )
    }

    private fun closeAndShowVideoSourcesNotAllowedPopup() {
        // The screen is marked for closing before the popup is queued, in that order of dispatch.
        dispatchRoutingAction { it.markForClosing("SourceSelectionBackStack") }
        dispatchRoutingAction {
            it.showPopupMessage(
                PopupMessage(
                    title = mediaCompositeResources.videoSourcesNotAllowed(),
                    leftButton = PopupMessageButton.RegularPopupMessageButton(commonTranslations.ok()) {
                        // Tapping OK only navigates back; the popup supplies no other button or
                        // action.
                        dispatchRoutingAction { it.goBack() }
                    }
                )
            )
        }
    }
}
