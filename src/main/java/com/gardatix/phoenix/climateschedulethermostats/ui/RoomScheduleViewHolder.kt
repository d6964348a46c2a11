/*
 * Shows one room-name item in a list row. The row's TextView is looked up on the first render and
 * then reused, and its text is set from the item's name.
 */
package com.gardatix.phoenix.climateschedulethermostats.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.climateschedulethermostats.R

class RoomScheduleViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up once per holder, on first access.
     */
    private val title by lazy { view.findViewById<TextView>(R.id.scheduleThermostat_roomName) }

    fun render(thermostatRoomNameViewModel: ThermostatRoomNameViewModel){
        title.text = thermostatRoomNameViewModel.name
    }

    companion object{
        val LAYOUT = R.layout.item_schedule_room
    }
}
