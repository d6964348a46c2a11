/*
 * Shows RoomQuickActionViewModel items in a RecyclerView, where each row inflates
 * item_room_quick_action and its holder renders the item with the shared click callback and
 * translations. ListAdapter diffs each submitted list through DiffUtilCallback.
 */
package com.gardatix.phoenix.roomskeleton.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.roomskeleton.R
import com.gardatix.phoenix.translations.CommonTranslations

class RoomQuickActionsAdapter(private val layoutInflater: LayoutInflater,
                              private val onQuickActionClickListener: (quickActionId: Int) -> Unit,
                              private val commonTranslations: CommonTranslations) :
        ListAdapter<RoomQuickActionViewModel, RoomQuickActionViewHolder>(DiffUtilCallback()) {
    init {
        // Stable ids come from getItemId, so quickActionId should be unique within a submitted
        // list.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomQuickActionViewHolder =
            RoomQuickActionViewHolder(layoutInflater.inflate(R.layout.item_room_quick_action, parent, false), commonTranslations)

    override fun onBindViewHolder(holder: RoomQuickActionViewHolder, position: Int) =
            holder.render(getItem(position), onQuickActionClickListener)

    /**
     * Clears the holder when it is recycled, before it can be bound to another item.
     */
    override fun onViewRecycled(holder: RoomQuickActionViewHolder) = holder.clear()

    override fun getItemId(position: Int) = getItem(position).quickActionId.toLong()
}
