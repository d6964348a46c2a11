/*
 * Binds one preset to a scene tile: title and icon come from the view model, and a click reports
 * the preset id and starts the spinner animation.
 */
package com.gardatix.phoenix.pool.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.R
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.pool.model.PoolPresetViewModel

class PoolPresetViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up on the first render, then reused for every later bind of this holder.
     */
    private val sceneTileView: SceneTileView by lazy {
        view.findViewById<SceneTileView>(R.id.scene_tileView)
    }

    fun render(viewModel: PoolPresetViewModel, onPresetClickListener: (String) -> Unit) {
        with(sceneTileView) {
            isActivated = true
            title = viewModel.title
            setIcon(viewModel.imageKey)
            activatedAnimation = R.raw.spinner

            // The listener is replaced on each bind, so a recycled holder reports only the preset
            // it currently shows.
            setOnClickListener {
                onPresetClickListener(viewModel.presetId)
                startActivatedAnimation()
            }
        }
    }
}
