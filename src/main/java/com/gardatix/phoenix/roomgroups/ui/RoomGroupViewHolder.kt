/*
 * Binds one room-group row by showing its name, toggling a selection marker and reporting the
 * group id when the row is clicked.
 */
package com.gardatix.phoenix.roomgroups.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.roomgroups.R

class RoomGroupViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_room_group
    }

    /**
     * The view lookups run once, on first render, and are then reused each time this recycled row
     * is rebound.
     */
    private val title by lazy { view.findViewById<TextView>(R.id.itemRoomGroupName) }
    private val selectionImage by lazy { view.findViewById<ImageView>(R.id.itemRoomSelectionImage) }

    fun render(viewModel: RoomGroupsViewModel, onRoomGroupClickListener: ((Int) -> Unit)?) {
        title.text = viewModel.groupName
        selectionImage.show(viewModel.isSelected)
        // The listener is replaced on every bind, so a recycled row reports the id of the group it
        // now shows; a null callback makes the click do nothing.
        view.setOnClickListener {
            onRoomGroupClickListener?.invoke(viewModel.id)
        }
    }

}
