/*
 * Binds one entry listed under a media group: it sets the title, chooses between the full and
 * partial divider, and turns a tap into an ungroup request sent to the listener.
 */
package com.gardatix.phoenix.managegroups.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.managegroups.R

class GroupItemViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_manage_groups_group_item
    }

    /**
     * Each view is looked up once per holder, on first use, and reused on every later rebind.
     */
    private val item by lazy { itemView.findViewById<FrameLayout>(R.id.managegroups_item_container) }

    private val titleTextView by lazy {
        itemView.findViewById<TextView>(
            R.id.managegroups_item_title
        )
    }

    private val divider by lazy { itemView.findViewById<View>(R.id.managegroups_item_divider) }
    private val partialDivider by lazy { itemView.findViewById<View>(R.id.managegroups_item_partialDivider) }

    fun render(groupViewModel: ManageGroupsViewModel.GroupItemViewModel, listener: ManageGroupsListener) {
        // A view keeps a single click listener, so each rebind replaces the previous one. With a
        // mediaRoomId, only that room is ungrouped. Without one, the entry stands for the whole
        // group, so everything in it is ungrouped.
        item.setOnClickListener {
            groupViewModel.mediaRoomId?.let {
                listener.ungroupRoom(groupViewModel.mediaGroupId, it)
            } ?: run {
                listener.ungroupAll(groupViewModel.mediaGroupId)
            }
        }

        titleTextView.text = groupViewModel.title

        // The two dividers always get opposite flags.
        divider.show(!groupViewModel.hasPartialDivider)
        partialDivider.show(groupViewModel.hasPartialDivider)
    }
}
