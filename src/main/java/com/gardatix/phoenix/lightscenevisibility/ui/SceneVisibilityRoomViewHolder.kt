/*
 * Binds a room row with a name and a checkbox, and reports each tap as the checked state the room
 * should take. The holder keeps no choice of its own; the caller passes the state back through
 * isSelected on the next bind.
 */
package com.gardatix.phoenix.lightscenevisibility.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.BetterCheckBox
import com.gardatix.phoenix.lightscenevisibility.R
import com.gardatix.phoenix.lightscenevisibility.model.LightingSceneVisibilityViewModel

class SceneVisibilityRoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val roomNameView by lazy {
        view.findViewById<TextView>(R.id.lightSceneVisibility_roomName)
    }
    private val roomCheckBox by lazy {
        view.findViewById<BetterCheckBox>(R.id.lightSceneVisibility_roomCheckbox)
    }

    fun render(
        viewModel: LightingSceneVisibilityViewModel.RoomNameViewModel,
        isSelected: Boolean,
        onItemClickListener: (isChecked: Boolean) -> Unit
    ) {
        roomNameView.text = viewModel.roomName
        roomCheckBox.isChecked = isSelected
        roomCheckBox.setOnClickListener { onItemClickListener(roomCheckBox.isChecked) }
        // A tap elsewhere on the row does not change the box, so the opposite of its current state
        // is reported; for example, an unchecked box reports true.
        itemView.setOnClickListener { onItemClickListener(roomCheckBox.isChecked.not()) }
    }
}
