/*
 * Binds one toggleable subsystem row. It shows the subsystem name and a switch set from the item's
 * visibility flag. When the user flips the switch, it passes the subsystem type, the new state and
 * the optional subsystem id to the subsystem listener. It inflates the same toggle layout as the
 * room rows.
 */
package com.gardatix.phoenix.advancedsettings.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.advancedsettings.R

class AdvanceSettingsSubsystemToggleViewHolder(
    val view: View,
    private val advancedSettingsSubsystemAdapterItemListener: AdvancedSettingsSubsystemAdapterItemListener
) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.advanced_settings_toggle_item
    }

    private val subsystemTitle: TextView by lazy {
        view.findViewById<TextView>(R.id.advancedSettings_itemTitle)
    }

    private val subsystemToggleControl: BetterSwitch by lazy {
        view.findViewById<BetterSwitch>(R.id.advancedSettings_itemToggleControl)
    }

    fun render(viewModel: SubsystemToggleViewModel) {
        subsystemTitle.text = viewModel.subsystemName
        // Removing the listener before setting the state stops a recycled row from sending a
        // toggle for the item it showed before.
        subsystemToggleControl.setOnCheckedChangeListener(null)
        subsystemToggleControl.isChecked = viewModel.isSubsystemVisible
        subsystemToggleControl.setIsCheckedSilently(viewModel.isSubsystemVisible)

        // The subsystem id can be null, and it is passed on unchanged.
        subsystemToggleControl.setOnCheckedChangeListener { _, isChecked ->
            advancedSettingsSubsystemAdapterItemListener.onSwitchToggle(
                viewModel.subsytemType,
                isChecked,
                viewModel.subsystemId
            )
        }
    }
}
