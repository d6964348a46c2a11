/*
 * Binds one clickable subsystem row. It shows the subsystem name, and a tap anywhere on the row
 * passes the item's subsystem type and click id to the subsystem listener.
 */
package com.gardatix.phoenix.advancedsettings.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.advancedsettings.R

class AdvanceSettingsSubsystemClickViewHolder(
    val view: View,
    private val advancedSettingsSubsystemAdapterItemListener: AdvancedSettingsSubsystemAdapterItemListener
) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.advanced_settings_click_item
    }

    private val subsystemTitle: TextView by lazy {
        view.findViewById<TextView>(R.id.advancedSettings_itemTitle)
    }

    fun render(viewModel: SubsystemClickViewModel) {
        subsystemTitle.text = viewModel.subsystemName

        // Each render replaces this listener, so a recycled row reports the item it currently
        // shows.
        view.setOnClickListener {
           advancedSettingsSubsystemAdapterItemListener.onSubsystemClick(viewModel.subsytemType, viewModel.subsystemClickId)
        }
    }
}
