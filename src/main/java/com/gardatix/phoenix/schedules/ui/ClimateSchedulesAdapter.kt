/*
 * Shows climate schedule rows in a RecyclerView by inflating the holder's layout for each row and
 * handing each row's view model and the click callback to the holder.
 */
package com.gardatix.phoenix.schedules.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class ClimateSchedulesAdapter(
    private val layoutInflater: LayoutInflater,
    private val onClimateScheduleClickListener: (Int) -> Unit
) : ListAdapter<ClimateSchedulesViewModel, ClimateSchedulesViewHolder>(DiffUtilCallback()) {

    init {
        // Works with getItemId below, which uses the schedule id, so RecyclerView can track rows
        // by schedule across list updates.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClimateSchedulesViewHolder {
        val view = layoutInflater
            .inflate(ClimateSchedulesViewHolder.LAYOUT, parent, false)

        return ClimateSchedulesViewHolder(view)
    }

    override fun onBindViewHolder(holder: ClimateSchedulesViewHolder, position: Int) {
        holder.render(getItem(position), onClimateScheduleClickListener)
    }

    override fun getItemId(position: Int) = getItem(position).scheduleId.toLong()
}
