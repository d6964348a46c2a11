/*
 * Binds one light-load row of a grouped list. It sets the name text and the on state, then picks a
 * background drawable and vertical padding from the row's place in its group, so that the rows of
 * a group join into one block. The three views are looked up lazily from the holder's item view.
 * render must be called on every bind, because each call rewrites the text, state, background and
 * padding.
 */
package com.gardatix.phoenix.lightsceneskeleton.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.lightsceneskeleton.R
import com.gardatix.phoenix.lightsceneskeleton.model.RoomLoadsViewModel
import com.gardatix.phoenix.lightsceneskeleton.view.RoomLightStatusView

class RoomItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up on first access and then cached, so these ids must exist in the view inflated from
     * LAYOUT.
     */
    private val lightRootView: LinearLayout by lazy { view.findViewById<LinearLayout>(R.id.lightScene_lightRoot) }
    private val lightNameView: TextView by lazy { view.findViewById<TextView>(R.id.lightScene_lightName) }
    private val lightStatus: RoomLightStatusView by lazy { view.findViewById<RoomLightStatusView>(R.id.lightScene_lightStatus) }

    /**
     * Every branch sets both the background and the padding, because RecyclerView reuses holders:
     * a branch that left either one untouched would keep the value from the row bound here before.
     * Horizontal padding is always reset to 0.
     */
    fun render(viewModel: RoomLoadsViewModel.LightLoadViewModel, positionInGroup: PositionInGroup) {
        lightNameView.text = viewModel.loadName
        lightStatus.setOn(viewModel.isOn)
        when (positionInGroup) {
            PositionInGroup.FIRST -> {
                lightRootView.setBackgroundResource(R.drawable.bg_white_rounded_top)
                val vertical = lightRootView.context.resources.run {
                    getDimensionPixelOffset(R.dimen.lightScene_room_lights_recycler_padding)
                }
                val bottom = lightRootView.context.resources.run {
                    getDimensionPixelOffset(R.dimen.lightScene_room_lights_padding_top_bottom)
                }
                // The outer edge of the group gets lightScene_room_lights_recycler_padding and the
                // inner edge gets lightScene_room_lights_padding_top_bottom; LAST mirrors this.
                lightRootView.setPadding(0, vertical, 0, bottom)
            }

            PositionInGroup.MIDDLE -> {
                lightRootView.setBackgroundResource(R.drawable.bg_white)
                val vertical = lightRootView.context.resources.run {
                    getDimensionPixelOffset(R.dimen.lightScene_room_lights_padding_top_bottom)
                }
                lightRootView.setPadding(0, vertical, 0, vertical)
            }
            PositionInGroup.LAST -> {
                lightRootView.setBackgroundResource(R.drawable.bg_white_rounded_bottom)
                val top = lightRootView.context.resources.run {
                    getDimensionPixelOffset(R.dimen.lightScene_room_lights_padding_top_bottom)
                }
                val bottom = lightRootView.context.resources.run {
                    getDimensionPixelOffset(R.dimen.lightScene_room_lights_recycler_padding)
                }
                lightRootView.setPadding(0, top, 0, bottom)
            }

            PositionInGroup.SINGLE_ITEM -> {
                lightRootView.setBackgroundResource(R.drawable.bg_white_rounded)
                val vertical = lightRootView.context.resources.run {
                    getDimensionPixelOffset(R.dimen.lightScene_room_lights_recycler_padding)
                }
                lightRootView.setPadding(0, vertical, 0, vertical)
            }
        }
    }

    companion object {
        val LAYOUT = R.layout.lighting_scene_room_light_item
    }
}
