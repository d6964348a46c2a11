/*
 * Shows a flat list of group headers and room rows, with ListAdapter diffing each new list. Each
 * item's subtype picks a view type, which picks the layout and holder; binding casts the holder
 * back on the same subtype. A room row's position in its group is worked out from the current
 * list, and its click passes the room id to the callback.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.lightsceneaddmorelights.model.LightingSceneRoomGroupViewModel

internal class LightingSceneAddMoreLightsRoomsAdapter(
    private val layoutInflater: LayoutInflater,
    private val onItemClickListener: (selectedRoomId: Int) -> Unit
) : ListAdapter<LightingSceneRoomGroupViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    init {
        // Ids come from each item's id, so they must be unique across the whole list, headers
        // included.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) = getItem(position).id.toLong()

    /**
     * The enum ordinal is the view type, and onCreateViewHolder matches on the same ordinals, so
     * the two stay in step.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is LightingSceneRoomGroupViewModel.HeaderViewModel -> ViewType.HEADER.ordinal
        is LightingSceneRoomGroupViewModel.RoomNameViewModel -> ViewType.ROOM.ordinal
        else -> throw IllegalArgumentException("${getItem(position)} is not supported")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        ViewType.HEADER.ordinal -> layoutInflater.inflate(GroupHeaderViewHolder.LAYOUT, parent, false)
            .let {
                GroupHeaderViewHolder(it)
            }
        ViewType.ROOM.ordinal -> layoutInflater.inflate(RoomItemViewHolder.LAYOUT, parent, false)
            .let {
                RoomItemViewHolder(it)
            }
        else -> throw IllegalArgumentException("$viewType is not supported")
    }

    /**
     * The casts are safe only while each subtype maps to the same holder as in getItemViewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (val item = getItem(position)) {
        is LightingSceneRoomGroupViewModel.HeaderViewModel -> (holder as GroupHeaderViewHolder).render(item)
        is LightingSceneRoomGroupViewModel.RoomNameViewModel -> {
            (holder as RoomItemViewHolder).render(item, getItemPositionInGroup(item), onItemClickListener)
        }
        else -> throw IllegalArgumentException("$item is not supported")
    }

    // Where the room sits among the rooms of its own group, used to pick its background.
    private fun getItemPositionInGroup(viewModel: LightingSceneRoomGroupViewModel.RoomNameViewModel): PositionInGroup {
        // Each bind scans the whole current list, and the room's own entry is always among the
        // results.
        val groupItems = currentList.filter {
            it is LightingSceneRoomGroupViewModel.RoomNameViewModel && it.groupId == viewModel.groupId
        }
        // With rooms A, B and C, A is FIRST, B is MIDDLE and C is LAST. A lone room has index 0,
        // which is also its lastIndex, so it gets FIRST.
        return when (groupItems.indexOf(viewModel)) {
            0 -> PositionInGroup.FIRST
            groupItems.lastIndex -> PositionInGroup.LAST
            else -> PositionInGroup.MIDDLE
        }
    }
}
