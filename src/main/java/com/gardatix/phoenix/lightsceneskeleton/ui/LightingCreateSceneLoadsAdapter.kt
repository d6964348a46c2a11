/*
 * Adapts a list of RoomLoadsViewModel items into room header rows and light load rows, using
 * DiffUtilCallback to diff updates. Each item's id serves as its stable id, so ids must be unique
 * across headers and loads. View types are ViewType ordinals, and any other item subclass throws.
 * A header's more button reports its roomId. Each load row is bound with its place among its
 * room's loads, computed from the current list.
 */
package com.gardatix.phoenix.lightsceneskeleton.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.lightsceneskeleton.model.RoomLoadsViewModel

class LightingCreateSceneLoadsAdapter(
    private val layoutInflater: LayoutInflater,
    private val onMoreClickListener: (roomId: Int) -> Unit
) : ListAdapter<RoomLoadsViewModel, RecyclerView.ViewHolder>(DiffUtilCallback<RoomLoadsViewModel>()) {

    init {
        // Stable ids let RecyclerView match rows through getItemId across updates.
        setHasStableIds(true)
    }

    fun submitViewModels(viewModels: List<RoomLoadsViewModel>) {
        // The size is read before submitList because itemCount changes once the new list commits.
        val shouldNotifyDataSetChanged = itemCount != viewModels.size
        submitList(viewModels) {
            // If the count changes, for example from 5 rows to 4, every row is rebound after the
            // diff. This refreshes PositionInGroup on unchanged loads whose neighbours moved.
            if (shouldNotifyDataSetChanged) {
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Two items with the same id would break stable-id matching.
        return getItem(position).id.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is RoomLoadsViewModel.HeaderViewModel -> ViewType.HEADER.ordinal
            is RoomLoadsViewModel.LightLoadViewModel -> ViewType.LIGHT_LOAD.ordinal
            else -> throw IllegalArgumentException("$item is not supported")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.HEADER.ordinal -> GroupHeaderViewHolder(
                layoutInflater.inflate(GroupHeaderViewHolder.LAYOUT, parent, false)
            )
            ViewType.LIGHT_LOAD.ordinal -> RoomItemViewHolder(
                layoutInflater.inflate(RoomItemViewHolder.LAYOUT, parent, false)
            )
            else -> throw IllegalArgumentException("$viewType is not supported")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The casts depend on getItemViewType and onCreateViewHolder pairing each item class with
        // its holder.
        when (item) {
            is RoomLoadsViewModel.HeaderViewModel ->
                (holder as GroupHeaderViewHolder).render(item) { onMoreClickListener(item.roomId) }
            is RoomLoadsViewModel.LightLoadViewModel ->
                (holder as RoomItemViewHolder).render(item, getItemPositionInGroup(item))
            else -> throw IllegalArgumentException("$item is not supported")
        }
    }

    // Position of the load among the loads of the same room in the current list
    private fun getItemPositionInGroup(viewModel: RoomLoadsViewModel.LightLoadViewModel): PositionInGroup {
        val currentList = getCurrentList()
        // The whole current list is filtered on every load bind, so each bind costs time
        // proportional to the list size.
        val viewModelInGroup = currentList.filter {
            it is RoomLoadsViewModel.LightLoadViewModel && it.roomId == viewModel.roomId
        }
        // indexOf uses equals, so two equal loads in one room both get the first index.
        val positionInGroup = viewModelInGroup.indexOf(viewModel)
        return when {
            // With three loads in a room, indices 0, 1 and 2 give FIRST, MIDDLE and LAST. A group
            // whose size equals SINGLE_ITEM_COUNT gives SINGLE_ITEM.
            positionInGroup == 0 -> if (viewModelInGroup.size == SINGLE_ITEM_COUNT) PositionInGroup.SINGLE_ITEM else PositionInGroup.FIRST
            positionInGroup == viewModelInGroup.lastIndex -> PositionInGroup.LAST
            else -> PositionInGroup.MIDDLE
        }
    }
}
