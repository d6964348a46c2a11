/*
 * Shows a flat RecyclerView list that mixes room-name header rows with thermostat rows, and
 * ListAdapter diffs each submitted list. getItemViewType picks the row kind from the item's class,
 * and onCreateViewHolder inflates the matching holder. onBindViewHolder then casts both the item
 * and the holder to that same pair, so these three methods must stay in agreement.
 */
package com.gardatix.phoenix.climateschedulethermostats.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback

internal class ClimateScheduleThermostatsAdapter constructor(
    private val layoutInflater: LayoutInflater,
    private val onSelectedChanged: (thermostatId: Int, scheduleId: Int) -> Unit
) : ListAdapter<ThermostatsListViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than ROOM gets a thermostat holder.
        return if (viewType == ItemViewType.ROOM.ordinal) {
            RoomScheduleViewHolder(layoutInflater.inflate(RoomScheduleViewHolder.LAYOUT, parent, false))
        } else {
            ThermostatScheduleViewHolder(layoutInflater.inflate(ThermostatScheduleViewHolder.LAYOUT, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item is ThermostatViewModel) {
            val viewHolder = holder as ThermostatScheduleViewHolder
            // Only thermostat rows receive the selection callback, which reports both the
            // thermostat and schedule ids.
            viewHolder.render(item, onSelectedChanged)
        } else {
            val viewHolder = holder as RoomScheduleViewHolder
            viewHolder.render(item as ThermostatRoomNameViewModel)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Anything that is not a room-name item counts as THERMOSTAT.
        return if (item is ThermostatRoomNameViewModel) {
            ItemViewType.ROOM.ordinal
        } else {
            ItemViewType.THERMOSTAT.ordinal
        }
    }

    /**
     * View type ids are these ordinals, so both the creation and the lookup side use the same
     * mapping.
     */
    enum class ItemViewType {
        THERMOSTAT,
        ROOM
    }
}
