/*
 * Drives the multiple displays screen. It turns room queries into view state, translates taps into
 * commands or navigation, and goes back when the room has too little to show. onStart subscribes
 * to the display list, the volume bar flag and the visible scenes, mapping each into a function
 * that mutates the view state. It also adds a combined check that calls back() whenever the room
 * has fewer than two displays and does not pair one display with scenes. Tile and power taps first
 * pass through triggerDispatchAction, which checks the room's media group and video routing
 * support and may show a blocking popup instead. Reordering, mute, power and scene recall run as
 * commands.
 */
package com.gardatix.phoenix.multipledisplays.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.resources.MediaCompositeResources
import com.gardatix.phoenix.mediacompositelib.usecase.EndpointRouteSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaEndpointSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.EndpointActivateAudio
import com.gardatix.phoenix.mediasubsystemlib.usecase.EndpointMoveToIndex
import com.gardatix.phoenix.mediasubsystemlib.usecase.PowerToggleEndpoint
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryShouldShowVolumeBar
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QuerySupportsVideoGroupRouting
import com.gardatix.phoenix.multipledisplays.model.CurrentSource
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaySceneNoFeedbackViewModel
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaySceneViewModel
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaySceneWithRecallViewModel
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaySceneWithoutRecallViewModel
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaysViewModel
import com.gardatix.phoenix.multipledisplays.usecase.MediaMultipleDisplayInfo
import com.gardatix.phoenix.multipledisplays.usecase.QueryMediaMultipleDisplays
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomscenescompositelib.usecase.QueryVisibleAudioVideoScenes
import com.gardatix.phoenix.roomscenescompositelib.usecase.RecallScene
import com.gardatix.phoenix.sceneslib.model.SceneCapability
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import timber.log.Timber

private const val MINIMUM_SOURCE_FOR_DEFAULT_ROUTING = 1

class MultipleDisplaysPresenter(
    private val roomId: Int,
    internal val mediaId: NavigationMediaId,
    private val queryMediaMultipleDisplay: QueryMediaMultipleDisplays,
    private val querySupportsVideoGroupRouting: QuerySupportsVideoGroupRouting,
    internal val powerToggleEndpoint: PowerToggleEndpoint,
    private val endpointActivateAudio: EndpointActivateAudio,
    private val queryShouldShowVolumeBar: QueryShouldShowVolumeBar,
    private val endpointMoveToIndex: EndpointMoveToIndex,
    private val queryVisibleAudioVideoScenes: QueryVisibleAudioVideoScenes,
    private val commonIcons: CommonIcons,
    private val recallScene: RecallScene,
    private val queryMediaGroupForRoom: QueryMediaGroupForRoom,
    internal val mediaCompositeResources: MediaCompositeResources,
    internal val commonTranslations: CommonTranslations,
    private val queryMediaEndpointSources: QueryMediaEndpointSources,
    internal val endpointRouteSource: EndpointRouteSource
) : BasePresenter<MultipleDisplaysContract.View, MultipleDisplaysViewState, MainRouter>(), MultipleDisplaysContract.Presenter {

    /**
     * Starts with no displays and no scenes, the volume bar hidden and the controls accessible.
     * The arguments follow the order of the view state's constructor.
     */
    override fun initialViewState() = MultipleDisplaysViewState(emptyList(), false, emptyList(), true)

    /**
     * Holds the pending group check started by triggerDispatchAction. It starts out disposed so
     * that the first dispose call there has nothing to cancel.
     */
    private var openMediaGroupForRoomDisposable: Disposable = Disposables.disposed()

    override fun onStart() {
        // Displays are sorted by index before mapping. For example, entries with indices 2, 0 and
        // 1 are shown in the order 0, 1, 2.
        queryMediaMultipleDisplay(roomId)
            .map { listOfMediaMultipleDisplayInfo ->
                { viewState: MultipleDisplaysViewState ->
                    viewState.multipleDisplaysViewModelList = listOfMediaMultipleDisplayInfo.sortedBy { it.index }.toViewStateAction()
                }
            }
            .query()

        queryShouldShowVolumeBar(roomId)
            .map { isVolumeBarShown ->
                { viewState: MultipleDisplaysViewState ->
                    viewState.shouldShowVolumeBar = isVolumeBarShown
                }
            }
            .query()

        queryVisibleAudioVideoScenes(roomId)
            .map { listOfScenesWithState ->
                { viewState: MultipleDisplaysViewState ->
                    viewState.multipleDisplaySceneViewModel = listOfScenesWithState.map { it.toVideoSceneViewModels() }
                }
            }
            .query()

        // Calls back() on each combined emission that evaluates to false. One display with no
        // scenes gives false and goes back. One display with scenes, or two displays with none,
        // gives true and stays. No displays goes back even when scenes exist.
        addDisposable(
            Flowable.combineLatest(
                queryMediaMultipleDisplay(roomId),
                queryVisibleAudioVideoScenes(roomId),
                BiFunction<List<MediaMultipleDisplayInfo>, List<SceneWithState>, Boolean> { listOfMediaMultipleDisplayInfo, listOfScenesWithState ->
                    (listOfMediaMultipleDisplayInfo.size >= 2 || (listOfMediaMultipleDisplayInfo.isNotEmpty() && listOfScenesWithState.isNotEmpty()))
                }
            )
                .filter { !it }
                .subscribeOn(backgroundScheduler)
                .subscribe(
                    { back() },
                    this::logError
                )
        )
    }

    /**
     * Maps each display to one view model. A currentSourceId above zero becomes ActiveSource
     * carrying that id, while zero or a negative id becomes NoActiveSource.
     */
    private fun List<MediaMultipleDisplayInfo>.toViewStateAction() = map {
        MultipleDisplaysViewModel(
            it.id,
            it.displayName,
            it.displaySource,
            it.sourceIconId,
            it.sourceIconKey,
            it.isPlaying,
            it.isPoweredOn,
            if (it.currentSourceId > 0) CurrentSource.ActiveSource(it.currentSourceId) else CurrentSource.NoActiveSource,
            it.type,
            it.isReady,
            it.powerState,
            it.sourceIds,
            it.isOffline
        )
    }

    /**
     * Sends the endpoint's new position as a command without changing the view state.
     */
    override fun moveEndpointToIndex(endpointId: Int, newIndex: Int) {
        endpointMoveToIndex(EndpointMoveToIndex.Request(endpointId, newIndex)).runCommand()
    }

    /**
     * A display that is off and has no source is not powered on. Instead, the user is sent to
     * source selection for that endpoint. Every other case toggles power, but only once the group
     * check in triggerDispatchAction lets the action run.
     */
    override fun powerOffMedia(endpointId: Int, isPoweredOn: Boolean, currentSource: CurrentSource) {
        triggerDispatchAction {
            if (!isPoweredOn && currentSource == CurrentSource.NoActiveSource) {
                dispatchRoutingAction {
                    it.showSourceSelectionFromTile(NavigationMediaId(MediaId(mediaId.roomId, mediaId.groupId, endpointId)), MediaType.VIDEO)
                }
            } else {
                powerToggleEndpoint(endpointId).runCommand()
            }
        }
    }

    /**
     * The mute button is mapped to the audio activation command for the endpoint.
     */
    override fun toggleMute(endpointId: Int) {
        endpointActivateAudio(endpointId).runCommand()
    }

    /**
     * A tile without a source opens source selection, and a tile with one opens the room media
     * view. Both targets are built from this screen's room and group ids combined with the tapped
     * endpoint id.
     */
    override fun onTileClick(endpointId: Int, currentSource: CurrentSource) {
        triggerDispatchAction {
            if (currentSource == CurrentSource.NoActiveSource) {
                dispatchRoutingAction {
                    it.showSourceSelectionFromTile(NavigationMediaId(MediaId(mediaId.roomId, mediaId.groupId, endpointId)), MediaType.VIDEO)
                }
            } else {
                dispatchRoutingAction {
                    it.showRoomMediaWithTopMargin(NavigationMediaId(MediaId(mediaId.roomId, mediaId.groupId, endpointId)), MediaType.VIDEO)
                }
            }
        }
    }

    /**
     * Disposes any earlier pending check first, so rapid taps act only on the latest one. If the
     * room id is null, nothing runs. Otherwise it takes the first media group and the first
     * routing flag, then either shows the popup or runs the action. An error is only logged.
     */
    private fun triggerDispatchAction(dispatchAction: () -> Unit) {
        openMediaGroupForRoomDisposable.dispose()
        mediaId.roomId?.let {
            openMediaGroupForRoomDisposable = Single.zip(
                queryMediaGroupForRoom(it).firstOrError(),
                querySupportsVideoGroupRouting().firstOrError(),
                BiFunction<MediaGroup, Boolean, Boolean> { mediaGroup, supportsVideoRouting ->
                    shouldShowPopup(mediaGroup, supportsVideoRouting)
                }
            )
                .subscribeOn(backgroundScheduler)
                .subscribe(
                    { if (it) showPopUp() else dispatchAction.invoke() },
                    { Timber.e(it) }
                )
                .also { addDisposable(it) }
        }
    }

    /**
     * The popup is shown only for a non-empty media group when video group routing is not
     * supported. For example, an EMPTY group, or a group on a system with routing support, lets
     * the action run.
     */
    private fun shouldShowPopup(mediaGroup: MediaGroup, supportsVideoRouting: Boolean): Boolean {
        return mediaGroup != MediaGroup.EMPTY && !supportsVideoRouting
    }

    /**
     * The popup's OK button navigates back, so a blocked tap or power press ends on the previous
     * screen.
     */
    private fun showPopUp() {
        dispatchRoutingAction {
            it.showPopupMessage(
                PopupMessage(
                    mediaCompositeResources.videoSourcesNotAllowed(),
                    PopupMessageButton.RegularPopupMessageButton(
                        commonTranslations.ok()
                    ) { dispatchRoutingAction(MainRouter::goBack) }
                )
            )
        }
    }

    /**
     * Scenes that support feedback keep their full state for recall. Other scenes with state keep
     * only the active flag, and the rest carry no state. In the first two cases, an active state
     * replaces the capability icon with a check mark.
     */
    private fun SceneWithState.toVideoSceneViewModels(): MultipleDisplaySceneViewModel {
        return when {
            scene.capabilities.contains(SceneCapability.SUPPORTS_FEEDBACK) -> MultipleDisplaySceneWithRecallViewModel(
                scene.id,
                scene.sceneName,
                if (sceneState.state.isActive) commonIcons.activeCheckMark() else scene.capabilities.resolveIcon(),
                roomName,
                sceneState.state
            )
            hasState -> MultipleDisplaySceneWithoutRecallViewModel(
                scene.id,
                scene.sceneName,
                if (sceneState.state.isActive) commonIcons.activeCheckMark() else scene.capabilities.resolveIcon(),
                roomName,
                isActive
            )
            else -> MultipleDisplaySceneNoFeedbackViewModel(
                scene.id,
                scene.sceneName,
                scene.capabilities.resolveIcon(),
                roomName
            )
        }
    }

    /**
     * ALL_ON is checked first, so a scene that lists both ALL_ON and ALL_OFF gets the display-on
     * icon.
     */
    private fun List<SceneCapability>.resolveIcon() = when {
        contains(SceneCapability.ALL_ON) -> commonIcons.videoDisplayOnIcon()
        contains(SceneCapability.ALL_OFF) -> commonIcons.videoDisplayOffIcon()
        else -> commonIcons.regularVideoSceneIcon()
    }

    /**
     * The view state change is scheduled on the background scheduler instead of being made on the
     * calling thread.
     */
    override fun setControlAccessibility(areControlsAccessible: Boolean) {
        backgroundScheduler.scheduleDirect {
            mutateViewState { viewState -> viewState.areControlsAccessible = areControlsAccessible }
        }
    }

    /**
     * Only the recalling flag of the given state is sent along with the scene id.
     */
    override fun activateScene(sceneId: Int, sceneState: SceneStateType) =
        recallScene(RecallScene.Params(sceneId, sceneState.isRecalling)).runCommand()

    private inner class TileSourceConsumer(private val endpointId: Int) : Consumer<List<AdaptedMediaSource>> {
        override fun accept(list: List<AdaptedMediaSource>) {
            if (list.size == MINIMUM_SOURCE_FOR_DEFAULT_ROUTING) {
                EndpointRouteSource.Request(
                    mediaId,
                    list[0].id,
                    MediaType.VIDEO,
                    endpointId
                ).run { endpointRouteSource(this).runCommand() }
                dispatchRoutingAction {
                    it.showRoomMediaWithTopMargin(NavigationMediaId(MediaId(mediaId.roomId, mediaId.groupId, endpointId)), MediaType.VIDEO)
                }
            } else {
                dispatchRoutingAction {
                    it.showSourceSelectionFromTile(NavigationMediaId(MediaId(mediaId.roomId, mediaId.groupId, endpointId)), MediaType.VIDEO)
                }
            }
        }
    }
}
