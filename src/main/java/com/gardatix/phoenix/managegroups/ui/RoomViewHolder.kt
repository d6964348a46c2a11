/*
 * Binds one room row of a RecyclerView. render copies a RoomViewModel's title, subtitle, checked
 * state and enabled state onto the row's views. It also reports checkbox changes to a
 * ManageGroupsListener as select or unselect of the model's id. Tapping anywhere on the row
 * toggles the checkbox, so row taps and checkbox taps reach the listener the same way.
 */
package com.gardatix.phoenix.managegroups.ui

import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.BetterCheckBox
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.managegroups.R

class RoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each view is looked up on first use and then cached for the life of the holder.
     */
    private val item: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.managegroups_room_layout) }
    private val titleSubtitle: TitleSubtitleView by lazy { itemView.findViewById<TitleSubtitleView>(R.id.managegroups_room_titleSubtitle) }
    private val checkbox: BetterCheckBox by lazy { itemView.findViewById<BetterCheckBox>(R.id.managegroups_room_checkbox) }

    fun render(groupViewModel: ManageGroupsViewModel.RoomViewModel, listener: ManageGroupsListener) {
        item.setOnClickListener {
            checkbox.isChecked = !checkbox.isChecked
        }

        // The listener is replaced on every render, so a recycled holder reports the id of the
        // model it now shows.
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                listener.select(groupViewModel.id)
            } else {
                listener.unselect(groupViewModel.id)
            }
        }

        titleSubtitle.setTitle(groupViewModel.title)
        titleSubtitle.setSubtitle(groupViewModel.subtitle)
        checkbox.setIsCheckedSilently(groupViewModel.isChecked)
        checkbox.isEnabled = groupViewModel.isEnabled
        item.isEnabled = groupViewModel.isEnabled
    }

    companion object {
        @LayoutRes
        val LAYOUT: Int = R.layout.item_manage_groups_room
    }
}
