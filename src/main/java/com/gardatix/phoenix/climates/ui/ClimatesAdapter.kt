/*
 * Renders a mixed list of room entries and thermostat tiles in a RecyclerView and diffs updates
 * through DiffUtilCallback. getItemViewType tags each position, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder casts the holder back by item class. These three methods
 * must agree on which item class maps to which holder. All thermostat tiles share the
 * translations, resources and the one click listener given at construction.
 */
package com.gardatix.phoenix.climates.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.model.TileOrigin
import com.gardatix.phoenix.climatelib.resources.ClimateResources
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.view.ThermostatViewHolder
import com.gardatix.phoenix.climates.R
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.translations.CommonTranslations

internal class ClimatesAdapter(private val layoutInflater: LayoutInflater,
                               private val climateTranslations: ClimateTranslations,
                               private val commonTranslations: CommonTranslations,
                               private val onThermostatClickListener: OnThermostatClickListener,
                               private val climateResources: ClimateResources) :
        ListAdapter<ClimateListViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    /**
     * Any view type other than the ROOM ordinal gets a thermostat holder, which matches the
     * fallback in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == ItemViewType.ROOM.ordinal) {
                layoutInflater.inflate(RoomViewHolder.LAYOUT, parent, false)
                        .run {
                            RoomViewHolder(this)
                        }
            } else {
                layoutInflater.inflate(ThermostatViewHolder.LAYOUT, parent, false)
                        .also {
                            // Inflating with the parent but without attaching gives the view
                            // layout params from that parent, so this height override is applied
                            // on top of whatever the thermostat layout declares.
                            it.layoutParams.height = WRAP_CONTENT
                        }
                        .run {
                            ThermostatViewHolder(this, climateTranslations, commonTranslations, climateResources)
                        }
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // The casts hold only while RoomViewModel is paired with RoomViewHolder and every other
        // item with ThermostatViewHolder. An item of any other class still gets a thermostat
        // holder but throws here.
        when (item) {
            is RoomViewModel -> (holder as RoomViewHolder).render(item)

            is ClimateViewModel -> (holder as ThermostatViewHolder).render(item.thermostatViewModel, onThermostatClickListener, TileOrigin.HOME)

            else -> throw IllegalArgumentException("$item is not supported")
        }
    }

    /**
     * Only RoomViewModel is singled out, so every other item, ClimateViewModel included, is
     * reported as THERMOSTAT.
     */
    override fun getItemViewType(position: Int): Int =
            if (getItem(position) is RoomViewModel) {
                ItemViewType.ROOM.ordinal
            } else {
                ItemViewType.THERMOSTAT.ordinal
            }

    internal class RoomViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The view is looked up on the first render and then reused for every later bind of this
         * holder.
         */
        private val title by lazy { view.findViewById<TextView>(R.id.climates_item_room_title) }

        fun render(viewModel: RoomViewModel) {
            title.text = viewModel.roomTitle
        }

        companion object {
            val LAYOUT: Int = R.layout.item_climate_room
        }
    }

}
