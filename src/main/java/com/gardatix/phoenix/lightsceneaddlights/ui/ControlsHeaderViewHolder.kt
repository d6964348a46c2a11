/*
 * Binds a category header row by showing the category name and checking the box when the number of
 * selected loads matches the category's load count. Taps on the row or on the box both report a
 * checked state through the supplied callback, and the holder stores no selection itself.
 */
package com.gardatix.phoenix.lightsceneaddlights.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.BetterCheckBox
import com.gardatix.phoenix.lightsceneaddlights.R
import com.gardatix.phoenix.lightsceneaddlights.model.LightingSceneLightViewModel

class ControlsHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        val LAYOUT = R.layout.item_add_light_header
    }

    private val title: TextView by lazy {
        itemView.findViewById<TextView>(R.id.lightSceneAddLights_categoryControls)
    }

    private val checkBox: BetterCheckBox by lazy {
        itemView.findViewById<BetterCheckBox>(R.id.lightSceneAddLights_categoryCheckBox)
    }

    fun render(
        viewModel: LightingSceneLightViewModel.HeaderViewModel,
        currentSelectedLoadsIds: HashSet<Int>,
        onCheckChange: (Boolean) -> Unit
    ) {
        title.text = viewModel.categoryName
        itemView.setOnClickListener { onCheckChange(!checkBox.isChecked) }
        // Only the sizes are compared, so 3 selected ids with loadCount 3 check the box, while 2
        // of 3 leave it clear.
        checkBox.isChecked = currentSelectedLoadsIds.size == viewModel.loadCount
        checkBox.setOnClickListener { onCheckChange(checkBox.isChecked) }
    }
}
