/*
 * Binds a group row: sets its label, picks the heading style from the selection state, and passes
 * row clicks back with the bound group.
 */
package com.gardatix.phoenix.rooms.ui

import android.view.View
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.rooms.R

class GroupViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val title: TextView by lazy {
        view.findViewById<TextView>(R.id.itemRoomGroup_groupName)
    }

    companion object {
        val CLICKABLE_LAYOUT = R.layout.item_group_click_label
        val NO_ACTION_LAYOUT = R.layout.item_group
    }

    fun render(groupViewModel: GroupViewModel, onRoomGroupClickListener: ((GroupViewModel) -> Unit)?) {
        // A null isSelected keeps whatever style the recycled view last had.
        groupViewModel.isSelected?.let { TextViewCompat.setTextAppearance(title, if (it) R.style.TextH3 else R.style.TextH3Disabled) }
        title.text = groupViewModel.group
        // Each render replaces the listener, so clicks report the latest model.
        view.setOnClickListener { onRoomGroupClickListener?.invoke(groupViewModel) }
    }
}
