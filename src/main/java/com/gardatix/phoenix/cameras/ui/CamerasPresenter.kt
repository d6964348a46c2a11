/*
 * Builds the camera list screen state for the active home and turns user actions into commands and
 * navigation. onStart combines seven streams for the current home into a function that rewrites
 * CamerasViewState. That function hides room groups whose rooms are all hidden, sorts each group's
 * cameras, and picks internal or external snapshot URIs by reachability. It then flattens
 * everything into one list of group headers followed by their cameras, plus a separate list of
 * selectable groups. Favoriting, unfavoriting and group selection only run commands; the new state
 * arrives back through the same streams.
 */
package com.gardatix.phoenix.cameras.ui

import com.gardatix.phoenix.camerafavoritescompositelib.model.RoomGroupWithCameras
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.FavoriteCameraForActiveHome
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryAllCameraRoomGroups
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryFavoriteCameraIdsForActiveHome
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QuerySelectedCameraGroup
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QuerySelectedRoomGroupsWithCamerasWithFavorites
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.SelectCameraRoomGroup
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.UnfavoriteCameraForActiveHome
import com.gardatix.phoenix.camerafavoritescompositelib.util.formatCameraDisplayTitle
import com.gardatix.phoenix.camerascompositelib.usecase.QueryShouldCloseCameras
import com.gardatix.phoenix.cameraslib.model.Camera
import com.gardatix.phoenix.cameraslib.model.CameraDeviceStateType
import com.gardatix.phoenix.cameraslib.model.CameraStreamMirror
import com.gardatix.phoenix.cameraslib.model.CameraStreamRotation
import com.gardatix.phoenix.cameraslib.translations.CameraTranslations
import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHomeChanged
import com.gardatix.phoenix.networklibskeleton.model.ReachabilityState
import com.gardatix.phoenix.networklibskeleton.usecase.QueryReachabilityState
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.usecase.QueryHiddenRoomIdsForHome
import com.gardatix.phoenix.roomlib.usecase.QueryRooms

import io.reactivex.Flowable
import io.reactivex.functions.Function7

/**
 * Extends BasePresenter with this screen's view, view state and MainRouter types, and implements
 * the contract's presenter side.
 */
class CamerasPresenter(
        private val queryActiveHome: QueryActiveHome,
        internal val querySelectedCameraGroup: QuerySelectedCameraGroup,
        internal val querySelectedRoomGroupsWithCamerasWithFavorites: QuerySelectedRoomGroupsWithCamerasWithFavorites,
        private val favoriteCameraForActiveHome: FavoriteCameraForActiveHome,
        private val unfavoriteCameraForActiveHome: UnfavoriteCameraForActiveHome,
        private val selectCameraRoomGroup: SelectCameraRoomGroup,
        internal val queryRooms: QueryRooms,
        internal val queryFavoriteCameraIdsForActiveHome: QueryFavoriteCameraIdsForActiveHome,
        private val queryActiveHomeChanged: QueryActiveHomeChanged,
        private val queryShouldCloseCameras: QueryShouldCloseCameras,
        internal val queryReachabilityState: QueryReachabilityState,
        internal val queryAllCameraRoomGroups: QueryAllCameraRoomGroups,
        internal val queryHiddenRoomIdsForHome: QueryHiddenRoomIdsForHome,
        private val cameraTranslations: CameraTranslations) :
        BasePresenter<CamerasContract.View, CamerasViewState, MainRouter>(), CamerasContract.Presenter {

    /**
     * The empty selectedGroupTag means the first real group name always counts as a change in
     * shouldScrollToTop.
     */
    override fun initialViewState() = CamerasViewState(
            selectedGroupTag = "",
            cameraListViewModels = listOf(),
            groupViewModels = listOf(),
            scrollToTop = Box.empty())

    override fun onStart() {
        // switchMap drops the previous combined stream whenever the active home emits, and
        // resubscribes with the new home id. combineLatest waits until all seven sources have
        // emitted once, then emits again whenever any one of them emits. Each emission produces a
        // view-state function from toViewStateAction.
        query(
                queryActiveHome().switchMap { home ->
                    Flowable.combineLatest(
                            querySelectedCameraGroup(),
                            querySelectedRoomGroupsWithCamerasWithFavorites(home.id),
                            queryAllCameraRoomGroups(),
                            queryRooms(),
                            queryFavoriteCameraIdsForActiveHome(),
                            queryHiddenRoomIdsForHome(home.id),
                            queryReachabilityState(),
                            Function7 { selectedRoomGroup: RoomGroup,
                                        selectedRoomGroupsWithCameras: List<RoomGroupWithCameras>,
                                        allRoomGroups: List<RoomGroup>,
                                        rooms: List<Room>,
                                        favoriteIds: List<Int>,
                                        hiddenRoomIds: List<Int>,
                                        reachabilityState: ReachabilityState ->
                                toViewStateAction(
                                        selectedRoomGroup.name,
                                        selectedRoomGroupsWithCameras,
                                        allRoomGroups,
                                        rooms,
                                        favoriteIds,
                                        hiddenRoomIds,
                                        reachabilityState)
                            })
                })

        // Each active home change becomes a view-state action that stores the result of
        // scrollToTop.set(Unit) back into the state.
        query(
                queryActiveHomeChanged().map { {
                    viewState: CamerasViewState -> viewState.scrollToTop = viewState.scrollToTop.set(Unit)
                } })

        // Keeps the subscription with the presenter's other disposables.
        addDisposable(closingPageDisposable())
    }

    /**
     * firstElement reacts only to the first item, whatever its value, and then completes. That
     * item dispatches closeCameras on the router, and an error is passed to logError.
     */
    private fun closingPageDisposable() = queryShouldCloseCameras().firstElement()
            .subscribeOn(backgroundScheduler)
            .subscribe(
                    { dispatchRoutingAction(MainRouter::closeCameras) },
                    ::logError)

    /**
     * Returns a function and does no work until it is applied to a view state. shouldScrollToTop
     * must run before selectedGroupTag is overwritten, because it compares the old tag with the
     * new name.
     */
    @Suppress("LongParameterList")
    internal fun toViewStateAction(
            selectedRoomGroupName: String,
            selectedRoomGroupsWithCameras: List<RoomGroupWithCameras>,
            allRoomGroups: List<RoomGroup>,
            rooms: List<Room>,
            favoriteCameraIds: List<Int>,
            hiddenRoomIds: List<Int>,
            reachabilityState: ReachabilityState): (CamerasViewState) -> Unit = { camerasViewState ->

        // Scroll the list back to top if the selected group has changed
        if (shouldScrollToTop(camerasViewState, selectedRoomGroupName)) {
            camerasViewState.scrollToTop.set(Unit)
        }
        camerasViewState.selectedGroupTag = selectedRoomGroupName

        val roomIdsForRoomGroupIdMap = allRoomGroups.associate { Pair(it.id, it.roomIdsInGroup) }
        val visibleRoomGroupsWithCameras = selectedRoomGroupsWithCameras.filter { cameras ->
            if (cameras.id == -2 || cameras.id == -3) {
                true
            } else {
                val roomIdsForRoomGroup = roomIdsForRoomGroupIdMap[cameras.id]

                // containsAll on an empty list is true, so a group with no rooms is dropped. For
                // example, rooms [1, 2] with hidden [1] are kept, but with hidden [1, 2] they are
                // dropped.
                roomIdsForRoomGroup != null && !hiddenRoomIds.containsAll(roomIdsForRoomGroup)
            }
        }

        val visibleCameras = visibleRoomGroupsWithCameras.map { cameras ->
            val roomGroupViewModel = this@CamerasPresenter.toRoomGroupViewModel(cameras, isSelected = true)
            // Cameras whose roomId is missing from this map are dropped later in
            // toSortedCameraViewModels.
            val roomIdToNameMap = rooms.associate { Pair(it.id, it.name) }
            // True only when the unfiltered selection holds exactly one group. Together with a
            // custom group id, it turns on favorite-first ordering.
            val selectedGroupHasSingleRoom = selectedRoomGroupsWithCameras.size == 1
            val cameraViewModels = this@CamerasPresenter.toSortedCameraViewModels(
                    cameras.cameras,
                    favoriteCameraIds,
                    selectedGroupHasSingleRoom,
                    cameras.id,
                    roomIdToNameMap,
                    reachabilityState,
                    hiddenRoomIds)
            // Pairs each group header with its cameras, keeping the order of
            // selectedRoomGroupsWithCameras.
            roomGroupViewModel to cameraViewModels
        }

        val nonEmptyVisibleCameras = visibleCameras.filter { (_, cameraList) -> cameraList.isNotEmpty()}
        val roomGroupsToCameras = nonEmptyVisibleCameras.toMap()

        camerasViewState.cameraListViewModels = this@CamerasPresenter.toGroupedCameraViewModels(roomGroupsToCameras)

        val visibleRoomGroups = allRoomGroups.filter { group ->
            if (group.id == -2 || group.id == -1) {
                true
            } else {
                val roomIdsForRoomGroup = roomIdsForRoomGroupIdMap[group.id]

                roomIdsForRoomGroup != null && !hiddenRoomIds.containsAll(roomIdsForRoomGroup)
            }
        }

        camerasViewState.groupViewModels = visibleRoomGroups.map { group ->
            this@CamerasPresenter.toRoomGroupViewModel(group, selectedRoomGroupName == group.name)
        }
    }

    /**
     * Both overloads copy id and name the same way; this one takes a group that already carries
     * its cameras.
     */
    private fun toRoomGroupViewModel(roomGroupWithCameras: RoomGroupWithCameras, isSelected: Boolean) = GroupViewModel(
        id = roomGroupWithCameras.id,
        group = roomGroupWithCameras.name,
        isSelected = isSelected)

    private fun toRoomGroupViewModel(roomGroup: RoomGroup, isSelected: Boolean) = GroupViewModel(
            id = roomGroup.id,
            group = roomGroup.name,
            isSelected = isSelected)

    /**
     * Walks the map's keys in insertion order and places each header before its cameras. For
     * example, {A: [c1, c2], B: [c3]} becomes [A, c1, c2, B, c3].
     */
    private fun toGroupedCameraViewModels(cameraListViewModelMap: Map<GroupViewModel, List<CameraListViewModel>>):
            List<CameraListViewModel> {
        // Insert all group view models at the position before their associated list of camera view models
        return cameraListViewModelMap.keys.fold(mutableListOf<CameraListViewModel>()) { flattenedList, roomGroup ->
            flattenedList.add(roomGroup)
            cameraListViewModelMap[roomGroup]?.let(flattenedList::addAll)
            return@fold flattenedList
        }.toList()
    }

    @Suppress("LongParameterList")
    private fun toSortedCameraViewModels(
            cameras: List<Camera>, favoriteCameraIds: List<Int>, singleRoomGroupSelected: Boolean, roomGroupId: Int,
            roomIdToNameMap: Map<Int, String>, reachabilityState: ReachabilityState, hiddenRoomIds: List<Int>
    ): List<CameraListViewModel> {
        // Filtering drops cameras in hidden rooms, and mapNotNull drops cameras whose room has no
        // name. The two sorts are stable, so the second one makes room name the main key and
        // camera name the tie-breaker.
        return cameras.asSequence()
                .filter { !hiddenRoomIds.contains(it.roomId) }
                .mapNotNull { camera ->
                    roomIdToNameMap[camera.roomId]?.let { CameraWithRoomName(camera, it) }
                }
                .sortedWith(cameraWithRoomNameCameraNameComparator)
                .sortedWith(cameraWithRoomNameRoomNameComparator)
                .let { sequence ->
                    // Sort favorites to the top when a single custom room group is selected
                    if (singleRoomGroupSelected && RoomGroup.isCustomRoomGroup(roomGroupId)) {
                        // compareValues orders false before true, and b is compared before a, so
                        // favorites move ahead. The sort is stable, so the room and name order
                        // holds within favorites and within the rest.
                        sequence.sortedWith(Comparator { a, b ->
                            compareValues(
                                    favoriteCameraIds.contains(b.camera.id),
                                    favoriteCameraIds.contains(a.camera.id)) })
                    } else {
                        sequence
                    }
                }
                .map { camera ->
                    // Use the internal snapshot URI when on the home network, the external one otherwise
                    val snapshotUri = if (reachabilityState == ReachabilityState.HOME_ETHERNET ||
                            reachabilityState == ReachabilityState.HOME_WIFI) {
                        camera.camera.snapshotUriInternal
                    } else {
                        camera.camera.snapshotUriExternal
                    }

                    // A null or blank URI gives an error entry with the no-preview message instead
                    // of a snapshot.
                    if (snapshotUri == null || snapshotUri.isBlank()) {
                        toErrorCameraViewModel(camera.camera, favoriteCameraIds, camera.roomName)
                    } else {
                        toCameraViewModel(camera.camera, snapshotUri, favoriteCameraIds, camera.roomName)
                    }
                }
                .toList()
    }

    /**
     * Uses the same title format and favorite check as toCameraViewModel, so a camera looks the
     * same whether or not it has a preview.
     */
    private fun toErrorCameraViewModel(camera: Camera, favoriteCameraIds: List<Int>, roomName: String) =
            ErrorCameraViewModel(
                    id = camera.id,
                    cameraTitle = formatCameraDisplayTitle(camera.name, roomName),
                    isFavorite = favoriteCameraIds.contains(camera.id),
                    errorMessage = cameraTranslations.noPreviewAvailable())

    /**
     * snapshotUri.orEmpty() turns null into an empty string. isOnline is true only for
     * CameraDeviceStateType.ONLINE. The camera's username and password are passed through
     * unchanged.
     */
    private fun toCameraViewModel(
            camera: Camera, snapshotUri: String?, favoriteCameraIds: List<Int>, roomName: String): CameraViewModel {
        // The rotation when has no else branch, so it must cover every CameraStreamRotation value;
        // each value maps to clockwise degrees, for example ROTATE_CW_270 gives 270. MIRROR_X sets
        // mirrorX and MIRROR_Y sets mirrorY.
        return CameraViewModel(
                id = camera.id,
                cameraTitle = formatCameraDisplayTitle(camera.name, roomName),
                isFavorite = favoriteCameraIds.contains(camera.id),
                isOnline = camera.deviceState == CameraDeviceStateType.ONLINE,
                snapshotUri = snapshotUri.orEmpty(),
                mirrorX = camera.streamMirror.contains(CameraStreamMirror.MIRROR_X),
                mirrorY = camera.streamMirror.contains(CameraStreamMirror.MIRROR_Y),
                cwRotationDegrees = when(camera.streamRotation) {
                    CameraStreamRotation.NONE -> 0
                    CameraStreamRotation.ROTATE_CW_90 -> 90
                    CameraStreamRotation.ROTATE_CW_180 -> 180
                    CameraStreamRotation.ROTATE_CW_270 -> 270
                },
                username = camera.username,
                password = camera.password)
    }

    override fun openRoomGroups() {
        dispatchRoutingAction(MainRouter::showCameraRoomGroups)
    }

    override fun setFavorite(cameraListViewModel: CameraListViewModel, isFavorite: Boolean) {
        // Group headers in the same list are also CameraListViewModel instances, so this check
        // makes favoriting them do nothing.
        if (cameraListViewModel is CameraViewModel || cameraListViewModel is ErrorCameraViewModel) {
            if (isFavorite) {
                runCommand(favoriteCameraForActiveHome(cameraListViewModel.id))
            } else {
                runCommand(unfavoriteCameraForActiveHome(cameraListViewModel.id))
            }
        }
    }

    override fun showCameraDetails(cameraId: Int) {
        // Passes the camera id straight to the router. No state is changed here.
        dispatchRoutingAction { router -> router.showCameraDetails(cameraId) }
    }

    override fun showRoomGroup(roomGroupId: Int) {
        // Only runs the selection command; the list changes when querySelectedCameraGroup emits
        // the new group.
        runCommand(selectCameraRoomGroup(roomGroupId))
    }

    /**
     * Compares group names, so two groups with the same name would not trigger a scroll.
     */
    private fun shouldScrollToTop(viewState: CamerasViewState, selectedRoomGroup: String)
            = viewState.selectedGroupTag != selectedRoomGroup

    /**
     * Applied first as the secondary key: camera name within a room.
     */
    private val cameraWithRoomNameCameraNameComparator =
            NaturalStringComparator<CameraWithRoomName> { it.camera.name }

    /**
     * Applied last, so room name becomes the main sort key.
     */
    private val cameraWithRoomNameRoomNameComparator =
            NaturalStringComparator<CameraWithRoomName> { it.roomName }

    /**
     * Carries the resolved room name with each camera, so sorting and titles don't look it up
     * again.
     */
    internal data class CameraWithRoomName(val camera: Camera, val roomName: String)
}
