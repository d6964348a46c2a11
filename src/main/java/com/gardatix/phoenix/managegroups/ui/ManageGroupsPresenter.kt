/*
 * Builds the manage-groups screen by combining the active home, the leader id, the media groups,
 * the media rooms and the architectural room groups into a reducer stream that rewrites
 * ManageGroupsViewState. Three BehaviorProcessors hold UI state: expanded group ids, selected view
 * model ids and in-flight ungroup item ids. User calls (expand, select, ungroup, createGroup) push
 * new values into them, and each push rebuilds the view models. onStart wires the pipeline and
 * closes the screen once the initially selected room or group no longer exists. createGroup reads
 * the current view state to turn selected ids into group and room ids before calling the create
 * use case.
 */
package com.gardatix.phoenix.managegroups.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.managegroups.translations.ManageGroupsTranslations
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediagrouplib.usecase.CreateGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroups
import com.gardatix.phoenix.mediagrouplib.usecase.RemoveGroup
import com.gardatix.phoenix.mediagrouplib.usecase.RemoveRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.model.RoomGroupWithRooms
import com.gardatix.phoenix.roomlib.usecase.QueryHiddenRoomIdsForHome
import com.gardatix.phoenix.roomlib.usecase.QueryOtherRoomGroupWithRooms
import com.gardatix.phoenix.roomlib.usecase.QueryRoomGroupsWithRooms

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.processors.BehaviorProcessor

import java.util.Locale

/**
 * Merge is enabled only when at least this many distinct checked room or group rows exist, so one
 * selected leader alone never enables it.
 */
private const val ENABLE_MERGE_ITEM_THRESHOLD = 2

class ManageGroupsPresenter(
    private val initialSelection: NavigationMediaId,
    private val queryMediaGroupForRoom: QueryMediaGroupForRoom,
    private val queryMediaGroups: QueryMediaGroups,
    private val queryMediaRooms: QueryMediaRooms,
    private val queryRoomGroupsWithRooms: QueryRoomGroupsWithRooms,
    private val queryOtherRoomGroupWithRooms: QueryOtherRoomGroupWithRooms,
    private val removeGroup: RemoveGroup,
    private val removeRoom: RemoveRoom,
    private val createGroupUseCase: CreateGroup,
    private val translations: ManageGroupsTranslations,
    private val queryMediaRoom: QueryMediaRoom,
    private val queryMediaGroup: QueryMediaGroup,
    private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
    private val queryHiddenRoomIdsForHome: QueryHiddenRoomIdsForHome,
    private val queryActiveHome: QueryActiveHome
) : BasePresenter<ManageGroupsContract.View, ManageGroupsViewState, MainRouter>(),
    ManageGroupsContract.Presenter {

    /**
     * Sorts a group's room rows by room name in natural order, so rows named with numbers 2 and 10
     * come out as 2, 10 rather than 10, 2.
     */
    private val mediaRoomInfoNaturalComparator: NaturalStringComparator<MediaRoomInfo> =
        NaturalStringComparator { mediaRoomInfo: MediaRoomInfo -> mediaRoomInfo.name }

    /**
     * Ids of expanded media groups. It starts empty, and each data emission in onStart prunes it
     * to groups that still exist.
     */
    private val expandedGroupsPublisher: BehaviorProcessor<Set<Int>> =
        BehaviorProcessor.createDefault(setOf())
    /**
     * Selected view model ids, kept as an ordered list. After each data emission the leader id is
     * placed first, and logEventForLeaderSourceType relies on index 0 being the leader.
     */
    private val selectedViewModelIdsPublisher: BehaviorProcessor<List<String>> =
        BehaviorProcessor.createDefault(listOf())
    /**
     * Group item ids of ungroup commands that are in flight. The spinner shows while this set is
     * non-empty, and each data emission drops ids whose room is no longer in that group.
     */
    private val executingItemViewModelIdsPublisher: BehaviorProcessor<Set<String>> =
        BehaviorProcessor.createDefault(setOf())

    /**
     * Starts with an empty title, no rows and both flags false until the first reducer arrives.
     */
    override fun initialViewState(): ManageGroupsViewState {
        return ManageGroupsViewState("", emptyList(), false, false)
    }

    override fun onStart() {
        // switchMap on the active home restarts the whole pipeline whenever the home changes, so
        // hidden room ids are always read for the current home.
        val flowable = queryActiveHome.invoke()
            .switchMap { home ->
                val queryLeaderId: Flowable<String> = queryLeaderId()
                // The mapped lists pass distinctUntilChanged, so an emission equal to the previous
                // one does not rebuild the rows or re-prune the processors.
                val queryMediaGroupInfos: Flowable<List<MediaGroupInfo>> = queryMediaGroups()
                    .map { mediaGroups -> mediaGroups.map { MediaGroupInfo(it.id, it.name, it.roomIds) } }
                    .distinctUntilChanged()
                val queryMediaRoomInfos: Flowable<List<MediaRoomInfo>> = queryMediaRooms()
                    .map { mediaRooms -> mediaRooms.map { MediaRoomInfo(it.id, it.roomId, it.name) } }
                    .distinctUntilChanged()
                val queryRoomGroupsWithRooms: Flowable<List<RoomGroupWithRooms>> =
                    queryRoomGroupsWithRooms()
                val queryOtherRoomGroupWithRooms: Flowable<RoomGroupWithRooms> =
                    queryOtherRoomGroupWithRooms()
                // Adds the "other" room group after the regular room groups so its rooms are
                // listed last.
                val queryGroupsWithRooms: Flowable<List<RoomGroupWithRooms>> =
                    Flowable.combineLatest(
                        queryRoomGroupsWithRooms,
                        queryOtherRoomGroupWithRooms,
                        BiFunction<List<RoomGroupWithRooms>, RoomGroupWithRooms, List<RoomGroupWithRooms>> { groupsWithRooms, otherGroup ->
                            toGroupsWithRooms(
                                groupsWithRooms,
                                otherGroup
                            )
                        })

                // combineLatest waits until all four sources have emitted once, and then re-emits
                // whenever any of them changes.
                Flowable.combineLatest(
                    queryLeaderId,
                    queryMediaGroupInfos,
                    queryMediaRoomInfos,
                    queryGroupsWithRooms,
                    Function4<String, List<MediaGroupInfo>, List<MediaRoomInfo>, List<RoomGroupWithRooms>, GroupsAndRoomsInfo> { leaderId, mediaGroups, mediaRooms, architecturalGroups ->
                        GroupsAndRoomsInfo(leaderId, mediaGroups, mediaRooms, architecturalGroups)
                    })
                    .switchMap { groupsAndRoomsInfo ->
                        val associatedRoomIds: Set<Int> =
                            groupsAndRoomsInfo.mediaGroups.flatMap { it.mediaRoomIds }.toSet()
                        // Rows that can currently exist: every media group, plus each media room
                        // that belongs to no media group.
                        val associatedGroupViewModelIds: Set<String> =
                            groupsAndRoomsInfo.mediaGroups.map { toGroupViewModelId(it.id) }.toSet()
                        val unassociatedRoomViewModelIds: Set<String> =
                            groupsAndRoomsInfo.mediaRooms.filterNot { associatedRoomIds.contains(it.id) }
                                .map { toRoomViewModelId(it.id) }.toSet()
                        val currentViewModelIds: Set<String> =
                            associatedGroupViewModelIds.plus(unassociatedRoomViewModelIds)
                        // Reseeds the selection with the leader first, followed by earlier
                        // selections still present. Example: leader "GROUP 3", previous ["5", "9",
                        // "GROUP 3"], and only room 5 still ungrouped gives ["GROUP 3", "5"]. The
                        // leader is added even if it is not in currentViewModelIds.
                        selectedViewModelIdsPublisher.onNext(
                            mutableListOf(groupsAndRoomsInfo.leaderId).apply {
                                addAll(
                                    selectedViewModelIdsPublisher.value!!
                                        .filter { currentViewModelIds.contains(it) && it != groupsAndRoomsInfo.leaderId })
                            })
                        // Keeps only in-flight ids that still match a room inside its group, so an
                        // ungroup-room id clears once the room leaves the group. An ungroup-all id
                        // such as "3 null" never appears in this set, so it is dropped at the next
                        // data emission.
                        executingItemViewModelIdsPublisher.onNext(executingItemViewModelIdsPublisher.value!!.intersect(
                            groupsAndRoomsInfo.mediaGroups.flatMap { mediaGroup ->
                                mediaGroup.mediaRoomIds.map {
                                    toGroupItemViewModelId(
                                        mediaGroup.id,
                                        it
                                    )
                                }
                            }.toSet()
                        ))
                        val associatedMediaGroupIds: List<Int> =
                            groupsAndRoomsInfo.mediaGroups.map { it.id }
                        // These pushes happen before the inner combineLatest subscribes. Because
                        // BehaviorProcessor replays its latest value, the inner stream starts from
                        // the pruned values.
                        expandedGroupsPublisher.onNext(expandedGroupsPublisher.value!!.intersect(
                            associatedMediaGroupIds
                        ))

                        // Processor values are moved to the background scheduler, and selection is
                        // turned into a set for lookups. Each emission yields a reducer that
                        // mutates the given view state.
                        Flowable.combineLatest(
                            expandedGroupsPublisher.observeOn(getBackgroundScheduler()),
                            selectedViewModelIdsPublisher
                                .observeOn(getBackgroundScheduler()).map { it.toSet() },
                            executingItemViewModelIdsPublisher.observeOn(getBackgroundScheduler()),
                            queryHiddenRoomIdsForHome.invoke(home.id),
                            Function4<Set<Int>, Set<String>, Set<String>, List<Int>, (ManageGroupsViewState) -> Unit> { expandedGroups, selectedViewModelIds, executingItemViewModelIds, hiddenRoomIds ->
                                { viewState: ManageGroupsViewState ->
                                    val mediaGroupViewModels: List<ManageGroupsViewModel> =
                                        toMediaGroupViewModels(
                                            expandedGroups,
                                            groupsAndRoomsInfo.mediaGroups,
                                            groupsAndRoomsInfo.mediaRooms,
                                            selectedViewModelIds,
                                            groupsAndRoomsInfo.leaderId
                                        )
                                    // Ungrouped rooms come after the media group rows, and that
                                    // order is kept in the final list apart from the leader.
                                    val architecturalGroupViewModels: List<ManageGroupsViewModel.RoomViewModel> =
                                        toArchitecturalGroupViewModels(
                                            groupsAndRoomsInfo.mediaGroups,
                                            groupsAndRoomsInfo.mediaRooms,
                                            groupsAndRoomsInfo.architecturalGroups,
                                            selectedViewModelIds,
                                            groupsAndRoomsInfo.leaderId,
                                            hiddenRoomIds
                                        )
                                    val allViewModels: List<ManageGroupsViewModel> =
                                        mediaGroupViewModels.plus(architecturalGroupViewModels)
                                    // If the leader id matches no row, for example while the data
                                    // is still catching up, the title and rows from the previous
                                    // state are left as they were.
                                    val leaderViewModel: ManageGroupsViewModel? =
                                        allViewModels.firstOrNull { it.id == groupsAndRoomsInfo.leaderId }
                                    if (leaderViewModel != null) {
                                        // When the leader is an expanded group, its ungroup rows
                                        // are taken out of the list so they can be placed directly
                                        // under it.
                                        val items: List<ManageGroupsViewModel> =
                                            if (leaderViewModel is ManageGroupsViewModel.GroupViewModel && leaderViewModel.isExpanded) {
                                                allViewModels.filter {
                                                    (it is ManageGroupsViewModel.GroupItemViewModel) && it.mediaGroupId == leaderViewModel.mediaGroupId
                                                }
                                            } else {
                                                emptyList()
                                            }
                                        viewState.title = translations.title(leaderViewModel.title)
                                        // Final order is: title row, leader, leader's ungroup
                                        // rows, then all other rows with those ungroup rows
                                        // removed. Example: rows [G3, items of G3, G5, room 8]
                                        // with leader G3 expanded become [Title, G3, items of G3,
                                        // G5, room 8].
                                        viewState.viewModels = (listOf(
                                            ManageGroupsViewModel.TitleViewModel(viewState.title),
                                            leaderViewModel
                                        ) + items) + allViewModels.filter { it.id != leaderViewModel.id }
                                            .minus(items)
                                    }
                                    // Counts checked group and room rows by distinct id. Title and
                                    // ungroup rows never count, so two checked rows give true.
                                    viewState.isMergeEnabled =
                                        viewState.viewModels.filter {
                                            when (it) {
                                                is ManageGroupsViewModel.RoomViewModel -> it.isChecked
                                                is ManageGroupsViewModel.GroupViewModel -> it.isChecked
                                                else -> false
                                            }
                                        }.distinctBy { it.id }.size >= ENABLE_MERGE_ITEM_THRESHOLD
                                    viewState.isSpinnerVisible = executingItemViewModelIds.isNotEmpty()
                                }
                            })
                    }
            }
        query(flowable)

        // fold picks the room or group query from the initial selection. Only empty results pass
        // the filter, so the screen is marked for closing only after the initially selected item
        // is gone.
        val closeManageGroupsView =
            initialSelection.fold({ mediaRoomId: Int -> queryMediaRoom(mediaRoomId).filter { it.isEmpty() } },
                { mediaGroupId: Int -> queryMediaGroup(mediaGroupId).filter { it.isEmpty() } })
                .subscribe(
                    { dispatchRoutingAction { mainRouter -> mainRouter.markForClosing("ManageGroupsBackStackTag") } },
                    { error: Throwable -> logError(error) })

        addDisposable(closeManageGroupsView)
    }

    private fun toGroupsWithRooms(
        groupsWithRooms: List<RoomGroupWithRooms>,
        otherGroup: RoomGroupWithRooms
    ): List<RoomGroupWithRooms> = groupsWithRooms.plus(otherGroup)

    /**
     * Id formats keep rows apart: room "12", group "GROUP 4", group item "4 12", or "4 null" for
     * the ungroup-all row. A room id can therefore never equal a group id.
     */
    private fun toRoomViewModelId(mediaRoomId: Int): String = "$mediaRoomId"

    private fun toGroupViewModelId(mediaGroupId: Int): String = "GROUP $mediaGroupId"

    private fun toGroupItemViewModelId(mediaGroupId: Int, mediaRoomId: Int?): String = "$mediaGroupId $mediaRoomId"

    private fun toMediaGroupViewModels(
        expandedGroups: Set<Int>,
        mediaGroups: List<MediaGroupInfo>,
        mediaRooms: List<MediaRoomInfo>,
        selectedViewModelIds: Set<String>,
        leaderId: String
    ): List<ManageGroupsViewModel> {
        val viewModels: MutableList<ManageGroupsViewModel> = mutableListOf()
        // Groups with no rooms get no row, though their ids still count as current in onStart.
        mediaGroups.filter { it.mediaRoomIds.isNotEmpty() }.forEach { mediaGroup ->
            val groupViewModelId = toGroupViewModelId(mediaGroup.id)
            // Checked when its id is selected. The last flag is false only for the leader's row.
            val groupViewModel = ManageGroupsViewModel.GroupViewModel(
                groupViewModelId,
                mediaGroup.id,
                expandedGroups.contains(mediaGroup.id),
                mediaGroup.name,
                selectedViewModelIds.contains(groupViewModelId),
                groupViewModelId != leaderId
            )
            viewModels.addAll(listOf(groupViewModel) + toGroupItemViewModels(
                groupViewModel,
                mediaGroup,
                mediaRooms
            ))
        }
        return viewModels
    }

    /**
     * A collapsed group has no item rows. An expanded one gets an ungroup-all row, then its rooms
     * sorted naturally by name. Room ids with no matching media room are skipped, and the last
     * flag is false only on the final room row.
     */
    private fun toGroupItemViewModels(
        groupViewModel: ManageGroupsViewModel.GroupViewModel,
        mediaGroup: MediaGroupInfo,
        mediaRooms: List<MediaRoomInfo>
    ): List<ManageGroupsViewModel.GroupItemViewModel> =
        if (!groupViewModel.isExpanded) {
            listOf()
        } else {
            listOf(
                ManageGroupsViewModel.GroupItemViewModel(
                    toGroupItemViewModelId(mediaGroup.id, null),
                    mediaGroup.id,
                    translations.ungroupAll()
                )
            ) + mediaGroup.mediaRoomIds.mapNotNull { mediaRoomId -> mediaRooms.firstOrNull { it.id == mediaRoomId } }
                .let { mediaRoomInfos ->
                    val lastIndex: Int = mediaRoomInfos.size - 1
                    mediaRoomInfos.sortedWith(mediaRoomInfoNaturalComparator)
                        .mapIndexed { index, mediaRoomInfo ->
                            ManageGroupsViewModel.GroupItemViewModel(
                                toGroupItemViewModelId(mediaGroup.id, mediaRoomInfo.id),
                                mediaGroup.id,
                                translations.ungroup(mediaRoomInfo.name),
                                mediaRoomInfo.id,
                                index != lastIndex
                            )
                        }
                }
        }

    /**
     * Lists media rooms that belong to no media group, walking room groups other than favorite and
     * all and skipping hidden rooms. Each architectural room maps to the first ungrouped media
     * room with that architectural id. Rooms in the "other" group get a null subtitle, and all
     * others show their room group name.
     */
    private fun toArchitecturalGroupViewModels(
        mediaGroups: List<MediaGroupInfo>,
        mediaRooms: List<MediaRoomInfo>,
        architecturalGroups: List<RoomGroupWithRooms>,
        selectedViewModelIds: Set<String>,
        leaderId: String,
        hiddenRoomIds: List<Int>
    ): List<ManageGroupsViewModel.RoomViewModel> {
        val invalidRoomIds = mediaGroups.flatMap { it.mediaRoomIds }.toSet()
        val viewModels: MutableList<ManageGroupsViewModel.RoomViewModel> = mutableListOf()
        architecturalGroups.filter { it.id != RoomGroup.ID_FAVORITE && it.id != RoomGroup.ID_ALL }
            .forEach { architecturalGroup ->
                viewModels.addAll(architecturalGroup.rooms.filter { !hiddenRoomIds.contains(it.id) }.mapNotNull { architecturalRoom ->
                    mediaRooms.firstOrNull { mediaRoomInfo ->
                        mediaRoomInfo.architecturalRoomId == architecturalRoom.id && !invalidRoomIds.contains(
                            mediaRoomInfo.id
                        )
                    }
                }.map { mediaRoom: MediaRoomInfo ->
                    val viewModelId = toRoomViewModelId(mediaRoom.id)
                    ManageGroupsViewModel.RoomViewModel(
                        viewModelId,
                        mediaRoom.id,
                        mediaRoom.name,
                        if (architecturalGroup.id != RoomGroup.ID_OTHER) architecturalGroup.name else null,
                        selectedViewModelIds.contains(viewModelId),
                        viewModelId != leaderId
                    )
                })
            }
        return viewModels
    }

    /**
     * For a room selection, the leader is the room's media group when one is returned, otherwise
     * the room itself. Example: room 7 in group 3 gives "GROUP 3", and room 7 ungrouped gives "7".
     * A group selection always leads with "GROUP id".
     */
    private fun queryLeaderId(): Flowable<String> =
        initialSelection.fold({ mediaRoomId ->
            queryMediaGroupForRoom(mediaRoomId).switchMap { mediaGroupInfo ->
                Flowable.just(if (mediaGroupInfo.isNotEmpty()) toGroupViewModelId(mediaGroupInfo.id) else toRoomViewModelId(
                    mediaRoomId
                ))
            }.distinctUntilChanged()
        },
            { mediaGroupId -> Flowable.just(toGroupViewModelId(mediaGroupId)) })

    /**
     * Each push triggers a rebuild through the inner combineLatest in onStart, since these
     * processors feed it directly.
     */
    override fun expand(groupId: Int) = expandedGroupsPublisher.onNext(expandedGroupsPublisher.value!!.plus(groupId))

    override fun collapse(groupId: Int) = expandedGroupsPublisher.onNext(expandedGroupsPublisher.value!!.minus(groupId))

    /**
     * Appends to the end, so after reseeding the leader stays at index 0.
     */
    override fun select(viewModelId: String) = selectedViewModelIdsPublisher.onNext(selectedViewModelIdsPublisher.value!!.plus(viewModelId))

    override fun unselect(viewModelId: String) =
        selectedViewModelIdsPublisher.onNext(selectedViewModelIdsPublisher.value!!.minus(viewModelId))

    /**
     * Marks the ungroup-all row as executing before running the removal. This turns the spinner on
     * until the next data emission prunes the id.
     */
    override fun ungroupAll(mediaGroupId: Int) {
        Analytics.logEvent(
            EventName.MEDIA_SOURCE_DETAILS_GROUPS_UNGROUP_ROOMS,
            EventParameter(EventParameterName.ACTION, "all")
        )
        executingItemViewModelIdsPublisher.onNext(executingItemViewModelIdsPublisher.value!!.plus(
            toGroupItemViewModelId(
                mediaGroupId,
                null
            )
        ))
        runCommand(removeGroup(mediaGroupId))
    }

    /**
     * Marks the single room row as executing. It clears once the room no longer appears in the
     * group's room ids.
     */
    override fun ungroupRoom(mediaGroupId: Int, mediaRoomId: Int) {
        Analytics.logEvent(
            EventName.MEDIA_SOURCE_DETAILS_GROUPS_UNGROUP_ROOMS,
            EventParameter(EventParameterName.ACTION, "individualRoom")
        )
        executingItemViewModelIdsPublisher.onNext(executingItemViewModelIdsPublisher.value!!.plus(
            toGroupItemViewModelId(
                mediaGroupId,
                mediaRoomId
            )
        ))
        runCommand(removeRoom(RemoveRoom.Params(mediaGroupId, mediaRoomId)))
    }

    /**
     * Takes the current selection once and uses the current view state to sort each selected id
     * into group ids and room ids. Ids with no matching row are ignored, and other row types
     * throw, which fails the completable and is logged as a warning.
     */
    override fun createGroup() {
        selectedViewModelIdsPublisher.firstOrError()
            .flatMapCompletable { selectedViewModelIds ->
                val mediaGroupIds = mutableListOf<Int>()
                val mediaRoomIds = mutableListOf<Int>()
                fromState { viewState ->
                    val viewModelIdToViewModel: Map<String, ManageGroupsViewModel> =
                        viewState.viewModels.associateBy { it.id }
                    selectedViewModelIds.forEach {
                        viewModelIdToViewModel[it]?.let { viewModel ->
                            when (viewModel) {
                                is ManageGroupsViewModel.GroupViewModel -> mediaGroupIds.add(viewModel.mediaGroupId)
                                is ManageGroupsViewModel.RoomViewModel -> mediaRoomIds.add(viewModel.mediaRoomId)
                                else -> throw IllegalArgumentException("$viewModel is not supported")
                            }
                        }
                    }
                    logEventForLeaderSourceType(
                        selectedViewModelIds,
                        viewModelIdToViewModel,
                        mediaRoomIds
                    )
                }
                createGroupUseCase(CreateGroup.Params(mediaGroupIds, mediaRoomIds))
            }
            .subscribeOn(getBackgroundScheduler())
            .subscribe({}, { error: Throwable -> logWarn(error) })
        // Navigates back right after subscribing, without waiting for the create use case to
        // finish.
        back()
    }

    /**
     * Requires a non-empty selection whose first id, the leader, maps to a group or room row, and
     * throws otherwise. The logged room ids exclude selected groups.
     */
    private fun logEventForLeaderSourceType(selectedViewModelIds: List<String>, viewModelIdToViewModel: Map<String, ManageGroupsViewModel>, mediaRoomIds: List<Int>) {
        val mediaId = selectedViewModelIds[0].let { selectedViewModelId ->
            when (val viewModel = viewModelIdToViewModel[selectedViewModelId]) {
                is ManageGroupsViewModel.GroupViewModel -> MediaId(null, viewModel.mediaGroupId)
                is ManageGroupsViewModel.RoomViewModel -> MediaId(viewModel.mediaRoomId)
                else -> throw IllegalArgumentException("$selectedViewModelId is not supported")
            }
        }

        // Looks up the leader's preferred audio source once and logs the merge event with its
        // source type. Lowercasing with Locale.US keeps the value the same whatever the device
        // locale is.
        queryPreferredAudioActiveSource(
            QueryPreferredAudioActiveSource.Params(mediaId, false)
        ).firstOrError()
            .subscribeOn(getBackgroundScheduler())
            .subscribe(
                { adaptedMediaSource: AdaptedMediaSource ->
                    Analytics.logEvent(
                        EventName.MEDIA_SOURCE_DETAILS_GROUPS_MERGE_ROOMS,
                        EventParameter(
                            EventParameterName.ROOM_IDS,
                            mediaRoomIds.joinToString(", ")
                        ),
                        EventParameter(
                            EventParameterName.LEADER_SOURCE_TYPE,
                            adaptedMediaSource.sourceType.name.toLowerCase(Locale.US)
                        )
                    )
                },
                { error: Throwable -> logError(error) }
            ).let {
                // Registered with addDisposable, in the same way as the close subscription in
                // onStart.
                addDisposable(it)
            }

    }

}
