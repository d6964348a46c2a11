/*
 * Binds a group header row by showing the group name and sending any tap on the row to the
 * caller's callback.
 */
package com.gardatix.phoenix.lightscenevisibility.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.lightscenevisibility.R
import com.gardatix.phoenix.lightscenevisibility.model.LightingSceneVisibilityViewModel

class SceneVisibilityHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val headerView by lazy {
        view.findViewById<TextView>(R.id.lightSceneVisibility_categoryHeader)
    }

    fun render(viewModel: LightingSceneVisibilityViewModel.HeaderViewModel, onHeaderClick: () -> Unit) {
        headerView.text = viewModel.groupName
        // Each bind replaces the earlier listener, so a recycled holder only calls the latest
        // callback.
        itemView.setOnClickListener { onHeaderClick() }
    }
}
