/*
 * Binds a room header row: the room name goes into the header text, and a tap on the more icon
 * calls the supplied callback.
 */
package com.gardatix.phoenix.lightsceneskeleton.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.lightsceneskeleton.R
import com.gardatix.phoenix.lightsceneskeleton.model.RoomLoadsViewModel

class GroupHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Found on first use, then reused by every later render call on this holder.
     */
    private val headerView by lazy {
        view.findViewById<TextView>(R.id.lightScene_room_name)
    }

    private val moreIcon by lazy {
        view.findViewById<ImageView>(R.id.lightScene_room_more)
    }

    companion object {
        val LAYOUT = R.layout.lighting_scene_room_name_header
    }

    fun render(viewModel: RoomLoadsViewModel.HeaderViewModel, onMoreClick: () -> Unit) {
        headerView.text = viewModel.roomName
        // Each bind replaces the previous listener, so a recycled holder calls only the latest
        // callback.
        moreIcon.setOnClickListener { onMoreClick() }
    }
}
