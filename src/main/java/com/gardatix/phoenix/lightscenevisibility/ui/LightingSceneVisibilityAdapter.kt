/*
 * Shows group headers and room rows, and keeps the checked room ids in a set that the caller
 * passes in and that is changed in place. Checking or unchecking a room adds or removes that
 * room's id. Tapping a header selects all of the group's rooms, or clears them if every one is
 * already selected. After each change, the same set goes to onItemClickListener and every row is
 * rebound. The rooms for a header are found by scanning currentList, so a header only affects
 * rooms in the submitted list.
 */
package com.gardatix.phoenix.lightscenevisibility.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.lightscenevisibility.R
import com.gardatix.phoenix.lightscenevisibility.model.LightingSceneVisibilityViewModel

class LightingSceneVisibilityAdapter(
    private val currentSelection: HashSet<Int>,
    private val layoutInflater: LayoutInflater,
    private val onItemClickListener: (HashSet<Int>) -> Unit
) : ListAdapter<LightingSceneVisibilityViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    init {
        // With stable ids, getItemId returns the model id: group id for headers, room id for
        // rooms.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).id.toLong()
    }

    /**
     * Both this and onCreateViewHolder use the ViewType ordinal, so the two mappings stay matched.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is LightingSceneVisibilityViewModel.HeaderViewModel -> ViewType.HEADER.ordinal
            is LightingSceneVisibilityViewModel.RoomNameViewModel -> ViewType.ROOM.ordinal
            else -> throw IllegalArgumentException("${getItem(position)} is not supported")
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.HEADER.ordinal -> {
                val layout = layoutInflater.inflate(
                    R.layout.scene_visibility_header_item,
                    parent,
                    false
                )
                SceneVisibilityHeaderViewHolder(layout)
            }
            ViewType.ROOM.ordinal -> {
                val layout =
                    layoutInflater.inflate(R.layout.scene_visibility_room, parent, false)
                SceneVisibilityRoomViewHolder(layout)
            }
            else -> throw IllegalArgumentException("$viewType is not supported")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is LightingSceneVisibilityViewModel.HeaderViewModel -> {
                (holder as SceneVisibilityHeaderViewHolder).render(item) {
                    toggleAllRoomsInGroupSelected(item)
                }
            }
            is LightingSceneVisibilityViewModel.RoomNameViewModel -> {
                (holder as SceneVisibilityRoomViewHolder).render(item, isRoomSelected(item.roomId)) { isChecked ->
                    if (isChecked) {
                        currentSelection.add(item.roomId)
                    } else {
                        currentSelection.remove(item.roomId)
                    }
                    onItemClickListener(currentSelection)
                    // Rebinds every row, so each room re-reads isRoomSelected and each header sees
                    // the updated set.
                    notifyDataSetChanged()
                }
            }
            else -> throw IllegalArgumentException("$item is not supported")
        }
    }

    private fun isRoomSelected(roomId: Int): Boolean {
        return currentSelection.contains(roomId)
    }

    /**
     * Example: roomCount 3 with 2 of the group's ids selected adds all three ids (duplicates are
     * absorbed by the set); with 3 selected, all three are removed.
     */
    private fun toggleAllRoomsInGroupSelected(header: LightingSceneVisibilityViewModel.HeaderViewModel) {
        var selectedRoomsInGroup =
            getRoomsInGroup(header.groupId).count {
                currentSelection.contains((it as LightingSceneVisibilityViewModel.RoomNameViewModel).roomId)
            }
        // Compares against the header's roomCount, not against how many room rows were found.
        if (selectedRoomsInGroup != header.roomCount) {
            getRoomsInGroup(header.groupId).mapTo(currentSelection)
            { (it as LightingSceneVisibilityViewModel.RoomNameViewModel).roomId }
        } else {
            // Each pass removes one room id of the group from the shared set.
            getRoomsInGroup(header.groupId).forEach { model ->
                currentSelection.removeAll {
                    it == (model as LightingSceneVisibilityViewModel.RoomNameViewModel).roomId
                }
            }
        }
        onItemClickListener(currentSelection)
        notifyDataSetChanged()
    }

    /**
     * The result is typed as the base class, which is why the callers cast each element back to
     * RoomNameViewModel.
     */
    private fun getRoomsInGroup(groupId: Int): List<LightingSceneVisibilityViewModel> {
        return currentList.filterIsInstance<LightingSceneVisibilityViewModel.RoomNameViewModel>()
            .filter { it.groupId == groupId }
    }
}
