/*
 * Binds one area row: it shows the name, sets the switch from the model's visibility, and reports
 * switch changes with the area id to the item listener.
 */
package com.gardatix.phoenix.hidesecurityarea.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.hidesecurityarea.R

class HideSecurityAreaViewHolder(
    val view: View,
    private val hideSecurityAreaAdapterItemListener: HideSecurityAreaAdapterItemListener
) :  RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_hide_area_toggle
    }

    private val areaTitle by lazy { view.findViewById<TextView>(R.id.hideSecurityArea_itemTitle) }
    private val areaNameToggleControl by lazy { view.findViewById<BetterSwitch>(R.id.hideSecurityArea_itemToggleControl) }

    fun render(viewModel: HideAreaModel) {
        areaTitle.text = viewModel.areaName
        areaNameToggleControl.setIsCheckedSilently(viewModel.isAreaVisible)
        // The listener is set anew on each render, so a recycled holder reports the id of the
        // model it now shows.
        areaNameToggleControl.setOnCheckedChangeListener { _, isChecked ->
            hideSecurityAreaAdapterItemListener.onSwitchToggle(viewModel.id, isChecked)
        }
    }
}
