/*
 * Shows one thermostat item in a list row, with a title, a subtitle and a checkmark image, and
 * reports taps. render copies the item's selection into the holder's own flag and draws the
 * matching image. A tap flips that flag, redraws it, then calls the callback with the item id and
 * schedule id; the bound item itself stays unchanged.
 */
package com.gardatix.phoenix.climateschedulethermostats.ui

import android.view.View
import android.widget.ImageSwitcher

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.climateschedulethermostats.R

class ThermostatScheduleViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val titleSubtitle by lazy { view.findViewById<TitleSubtitleView>(R.id.scheduleThermostat_titleSubtitle) }
    private val checkmark by lazy { view.findViewById<ImageSwitcher>(R.id.scheduleThermostat_checkmark) }
    /**
     * This flag belongs to the holder; render resets it from the bound item before drawing it.
     */
    private var isCheckmarkSelected = false

    fun render(viewModel: ThermostatViewModel, onSelectedChanged: (Int, Int) -> Unit) {
        titleSubtitle.setTitle(viewModel.thermostatTitle)
        titleSubtitle.setSubtitle(viewModel.thermostatSubtitle)
        isCheckmarkSelected = viewModel.isSelected
        setCheckmark()

        // Setting the listener again replaces the one from an earlier bind, so a recycled row only
        // reports the item it shows now.
        itemView.setOnClickListener {
            toggleCheckmark()
            onSelectedChanged(viewModel.id, viewModel.scheduleId)
        }
    }

    /**
     * Only the visible state flips; nothing is written back to the item.
     */
    internal fun toggleCheckmark() {
        isCheckmarkSelected = !isCheckmarkSelected
        setCheckmark()
    }

    private fun setCheckmark() {
        when (isCheckmarkSelected) {
            true -> checkmark.setImageResource(R.drawable.ic_checkmark_on)
            false -> checkmark.setImageResource(R.drawable.ic_checkmark_off)
        }
    }

    companion object {
        val LAYOUT = R.layout.item_schedule_thermostat
    }
}
