/*
 * Binds one room row: it shows the name, dims the row and removes its click action when the room
 * has no lights, and sets a background by the row's place in its group.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.lightsceneaddmorelights.R
import com.gardatix.phoenix.lightsceneaddmorelights.model.LightingSceneRoomGroupViewModel

internal class RoomItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each view is looked up once per holder, on first use, and reused on every later bind.
     */
    private val roomRootView by lazy {
        view.findViewById<ConstraintLayout>(R.id.lightSceneVisibility_root)
    }

    private val roomNameView by lazy {
        view.findViewById<TextView>(R.id.lightSceneAddMoreLights_roomName)
    }

    private val roomArrowView by lazy {
        view.findViewById<ImageView>(R.id.lightSceneVisibility_roomArrow)
    }

    fun render(viewModel: LightingSceneRoomGroupViewModel.RoomNameViewModel, positionInGroup: PositionInGroup, onItemClickListener: (Int) -> Unit) {
        roomNameView.text = viewModel.roomName
        // Both branches set the alpha and the listener, because holders are recycled. A row left
        // unset would keep the previous room's look and click.
        if (viewModel.hasLights) {
            roomNameView.alpha = ALPHA_ENABLED
            roomArrowView.alpha = ALPHA_ENABLED
            itemView.setOnClickListener { onItemClickListener.invoke(viewModel.roomId) }
        } else {
            roomNameView.alpha = ALPHA_DISABLED
            roomArrowView.alpha = ALPHA_DISABLED
            itemView.setOnClickListener(null)
        }
        // A room that is alone in its group arrives as FIRST, so only its top corners are rounded.
        when (positionInGroup) {
            PositionInGroup.FIRST -> roomRootView.setBackgroundResource(R.drawable.bg_white_rounded_top)
            PositionInGroup.LAST -> roomRootView.setBackgroundResource(R.drawable.bg_white_rounded_bottom)
            PositionInGroup.MIDDLE -> roomRootView.setBackgroundResource(R.drawable.bg_white)
        }
    }

    companion object {
        @LayoutRes
        val LAYOUT = R.layout.add_more_lights_room_item

        const val ALPHA_ENABLED = 1f
        /**
         * Rooms without lights show at one fifth of full opacity.
         */
        const val ALPHA_DISABLED = .2f
    }
}
