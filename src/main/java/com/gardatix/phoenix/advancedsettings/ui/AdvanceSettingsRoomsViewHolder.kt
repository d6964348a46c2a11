/*
 * Binds one room row: it shows the room title and a switch set from the room's visibility flag,
 * and it passes the room id and the new state to the room listener when the user flips the switch.
 * The adapter calls render each time it binds a position.
 */
package com.gardatix.phoenix.advancedsettings.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.advancedsettings.R

class AdvanceSettingsRoomsViewHolder(
    val view: View,
    private val advancedSettingsRoomAdapterItemListener: AdvancedSettingsRoomAdapterItemListener
) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.advanced_settings_toggle_item
    }

    private val roomName: TextView by lazy {
        view.findViewById<TextView>(R.id.advancedSettings_itemTitle)
    }

    private val roomNameToggleControl: BetterSwitch by lazy {
        view.findViewById<BetterSwitch>(R.id.advancedSettings_itemToggleControl)
    }

    fun render(viewModel: RoomViewModel) {
        roomName.text = viewModel.roomTitle
        // Removing the listener first means setting the state below cannot report a toggle for the
        // item this recycled row showed before.
        roomNameToggleControl.setOnCheckedChangeListener(null)
        roomNameToggleControl.isChecked = viewModel.isRoomVisible
        roomNameToggleControl.setIsCheckedSilently(viewModel.isRoomVisible)
        // The lambda captures this render's viewModel, so a toggle reports the id of the item that
        // is bound now.
        roomNameToggleControl.setOnCheckedChangeListener { _, isChecked ->
            advancedSettingsRoomAdapterItemListener.onSwitchToggle(viewModel.id, isChecked)
        }
    }

}
