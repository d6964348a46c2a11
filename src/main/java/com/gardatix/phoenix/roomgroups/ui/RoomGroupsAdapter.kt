/*
 * Turns a list of room-group view models into recycler rows, diffing each submitted list and
 * handing every bound row the same click callback.
 */
package com.gardatix.phoenix.roomgroups.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class RoomGroupsAdapter(private val layoutInflater: LayoutInflater) : ListAdapter<RoomGroupsViewModel, RoomGroupViewHolder>(DiffUtilCallback()) {

    private var onRoomClickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomGroupViewHolder {
        val itemView = layoutInflater.inflate(RoomGroupViewHolder.LAYOUT, parent, false)
        return RoomGroupViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RoomGroupViewHolder, position: Int) {
        holder.render(getItem(position), onRoomClickListener)
    }

    /**
     * Only rows bound after this call receive the new callback; rows already bound keep the one
     * from their last bind, so set it before a list is submitted.
     */
    fun setOnRoomClickListener(onRoomClickListener: ((Int) -> Unit)?) {
        this.onRoomClickListener = onRoomClickListener
    }
}
