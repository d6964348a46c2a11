/*
 * Shows a list of room items in a RecyclerView and uses DiffUtilCallback to diff each submitted
 * list. Every row holder it creates gets the same room listener, and binding renders the item at
 * that position.
 */
package com.gardatix.phoenix.advancedsettings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class AdvancedSettingsRoomAdapter(
    private val layoutInflater: LayoutInflater,
    private val advancedSettingsRoomAdapterItemListener: AdvancedSettingsRoomAdapterItemListener

) : ListAdapter<RoomViewModel, AdvanceSettingsRoomsViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvanceSettingsRoomsViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val view = layoutInflater.inflate(AdvanceSettingsRoomsViewHolder.LAYOUT, parent, false)
        return AdvanceSettingsRoomsViewHolder(view, advancedSettingsRoomAdapterItemListener)
    }

    override fun onBindViewHolder(holder: AdvanceSettingsRoomsViewHolder, position: Int) {
        getItem(position).apply {
            holder.render(this)
        }
    }
}
