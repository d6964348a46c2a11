/*
 * Binds one climate schedule row. render copies a ClimateSchedulesViewModel's strings into five
 * TextViews, hides any setpoint view whose value is null, dims all five when the schedule is
 * disabled, and sets a row click that reports the schedule id. The views are found lazily, so each
 * lookup runs once per holder on first render.
 */
package com.gardatix.phoenix.schedules.ui

import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.VIEW_ALPHA_OPAQUE
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA
import com.gardatix.phoenix.climateschedules.R
import com.gardatix.phoenix.extensions.show

class ClimateSchedulesViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Layout resource whose ids the lazy lookups below resolve against.
         */
        @LayoutRes val LAYOUT = R.layout.item_climate_schedule
    }

    private val scheduleTimeAndDays: TextView by lazy { view.findViewById<TextView>(R.id.itemClimateSchedules_timeDay) }
    private val title: TextView by lazy { view.findViewById<TextView>(R.id.itemClimateSchedules_name) }
    private val coolingTempText: TextView by lazy { view.findViewById<TextView>(R.id.itemClimateSchedules_textCooling) }
    private val heatingTempText: TextView by lazy { view.findViewById<TextView>(R.id.itemClimateSchedules_textHeating) }
    private val singleTempText: TextView by lazy { view.findViewById<TextView>(R.id.itemClimateSchedules_textSingle) }

    fun render(viewModel: ClimateSchedulesViewModel, onClimateScheduleClickListener: (Int) -> Unit) {
        scheduleTimeAndDays.text = viewModel.timeAndDays
        title.text = viewModel.name

        coolingTempText.setSetpointText(viewModel.coolingTemp)
        heatingTempText.setSetpointText(viewModel.heatingTemp)
        singleTempText.setSetpointText(viewModel.singleTemp)
        showItemEnabled(viewModel.isEnabled)

        // The listener is replaced on every render, so a recycled holder reports the id of the
        // item it now shows.
        view.setOnClickListener { onClimateScheduleClickListener(viewModel.scheduleId) }
    }


    // Hides the setpoint view when there is no text to show
    private fun TextView.setSetpointText(text: String?) {
        // Only null hides the view; an empty string leaves it visible and blank.
        this.text = text
        show(text != null)
    }

    private fun showItemEnabled(isEnabled: Boolean) {
        // The same alpha goes to all five views, so a disabled row fades as a whole.
        val alpha = if(isEnabled) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA
        scheduleTimeAndDays.alpha = alpha
        title.alpha = alpha
        coolingTempText.alpha = alpha
        heatingTempText.alpha = alpha
        singleTempText.alpha = alpha
    }
}
