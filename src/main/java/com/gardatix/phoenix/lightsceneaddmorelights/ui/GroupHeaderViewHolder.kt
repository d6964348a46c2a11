/*
 * Shows a group header row in a RecyclerView: render puts the header's group name into a TextView
 * found in the row's view; roomCount is not shown.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.lightsceneaddmorelights.R
import com.gardatix.phoenix.lightsceneaddmorelights.model.LightingSceneRoomGroupViewModel

class GroupHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The view lookup runs on the first render, and the found TextView is then reused on later
     * renders.
     */
    private val headerView by lazy {
        view.findViewById<TextView>(R.id.lightSceneAddMoreLights_categoryHeader)
    }

    fun render(viewModel: LightingSceneRoomGroupViewModel.HeaderViewModel) {
        headerView.text = viewModel.groupName
    }

    companion object {
        /**
         * Layout resource to inflate for this holder's rows.
         */
        val LAYOUT = R.layout.add_more_lights_room_header
    }

}
