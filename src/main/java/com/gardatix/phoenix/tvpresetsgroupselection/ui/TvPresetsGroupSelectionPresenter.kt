/*
 * Builds the view state for a screen that picks a preset group for a media item. If the media id
 * has a room, it follows that room's active video source and stores its name. It also combines the
 * group list, the current group and the user's latest pick into rows with one row marked. Picking
 * a row only changes the in-memory choice. Saving stores the group id and then navigates back.
 */
package com.gardatix.phoenix.tvpresetsgroupselection.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeader
import com.gardatix.phoenix.tvguidelib.usecase.QueryCurrentPresetGroup
import com.gardatix.phoenix.tvguidelib.usecase.QueryPresetGroupList
import com.gardatix.phoenix.tvguidelib.usecase.SetCurrentPresetGroupId
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import io.reactivex.processors.BehaviorProcessor

class TvPresetsGroupSelectionPresenter(
    private val mediaId: NavigationMediaId,
    private val mediaType: MediaType,
    private val queryCurrentPresetGroup: QueryCurrentPresetGroup,
    private val setCurrentPresetGroupId: SetCurrentPresetGroupId,
    private val queryPresetGroupList: QueryPresetGroupList,
    private val queryActiveSource: QueryRoomVideoActiveSource
) : BasePresenter<TvPresetsGroupSelectionContract.View, TvPresetsGroupSelectionContract.TvPresetsGroupSelectionViewState, MainRouter>(),
    TvPresetsGroupSelectionContract.Presenter {
    /**
     * The screen starts with no rows and an empty source name until the queries emit.
     */
    override fun initialViewState() = TvPresetsGroupSelectionContract.TvPresetsGroupSelectionViewState(listOf(), "")

    override fun onStart() {
        // When roomId is null, nothing subscribes to the source and sourceName stays empty.
        // distinctUntilChanged skips devices whose name matches the previous one.
        mediaId.roomId?.let { roomId ->
            query(
                queryActiveSource(QueryRoomVideoActiveSource.Params(roomId, true)).distinctUntilChanged { device ->
                    device.name
                }.map { device ->
                    { viewState: TvPresetsGroupSelectionContract.TvPresetsGroupSelectionViewState -> viewState.sourceName = device.name }
                }
            )
        }

        // combineLatest emits only after all three sources have emitted once. The processor emits
        // its default at once, so the rows appear as soon as the list and current group arrive.
        query(
            Flowable.combineLatest(
                queryPresetGroupList(),
                queryCurrentPresetGroup(),
                selectedGroupPublisher.observeOn(backgroundScheduler),
                Function3<List<MediaPresetGroupHeader>, MediaPresetGroupHeader, Int, (TvPresetsGroupSelectionContract.TvPresetsGroupSelectionViewState) -> Unit> { groupList, actualGroup, selectedGroupId ->
                    changeGroupSelectionList(groupList, actualGroup, selectedGroupId)
                }
            )
        )
    }

    /**
     * Only the marked row changes here; nothing is persisted until saveGroup.
     */
    override fun selectGroup(group: MediaPresetGroupHeader) = selectedGroupPublisher.onNext(group.id)

    override fun createNewGroup() {
        dispatchRoutingAction { it.showMediaPresetsNewGroup(mediaId, mediaType) }
    }

    override fun saveGroup(group: MediaPresetGroupHeader) {
        // goBack runs only when the command completes, so an error leaves the screen open.
        runCommand(setCurrentPresetGroupId(group.id).doOnComplete { dispatchRoutingAction(MainRouter::goBack) })
    }

    /**
     * The default of -1 makes the first rows mark the current group, unless some listed group has
     * id -1.
     */
    private val selectedGroupPublisher = BehaviorProcessor.createDefault(USE_CURRENT_PRESET_GROUP_ID)

    /**
     * Example: ids 3, 5 and 7, with 5 current. With -1 selected, row 5 is marked. After
     * selectGroup on 7, row 7 is marked. A selected id missing from the list falls back to the
     * current group.
     */
    private fun changeGroupSelectionList(
        groupList: List<MediaPresetGroupHeader>,
        actualGroup: MediaPresetGroupHeader,
        selectedGroupId: Int
    ): (TvPresetsGroupSelectionContract.TvPresetsGroupSelectionViewState) -> Unit = { viewState ->
        val selectedGroup = groupList.firstOrNull { group -> group.id == selectedGroupId } ?: actualGroup

        viewState.groupHeaders = groupList.map { group ->
            TvPresetsGroupSelectionContract.TvPresetsGroupSelectionViewModel(
                group.id.toLong(),
                group,
                (group.id == selectedGroup.id)
            )
        }
    }
}

private const val USE_CURRENT_PRESET_GROUP_ID: Int = -1
