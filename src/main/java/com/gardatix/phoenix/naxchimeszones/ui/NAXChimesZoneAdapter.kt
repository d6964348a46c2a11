/*
 * Shows zones in a RecyclerView and reports taps through a callback. Lists given to the
 * ListAdapter are diffed with DiffUtilCallback. Each bound holder renders one
 * NAXChimesZoneViewModel and passes its name and id to zoneClicker when its row is clicked.
 */
package com.gardatix.phoenix.naxchimeszones.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.naxchimeszones.R

class NAXChimesZoneAdapter(
    private val layoutInflater: LayoutInflater,
    private val zoneClicker: (String, Int) -> Unit
) : ListAdapter<NAXChimesZoneViewModel, NAXChimesZoneAdapter.ZoneViewHolder>(
    DiffUtilCallback<NAXChimesZoneViewModel>()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZoneViewHolder {
        // Passing false defers attaching the view to parent; RecyclerView adds the row itself.
        val v = layoutInflater.inflate(ZoneViewHolder.LAYOUT, parent, false)
        return ZoneViewHolder(v, zoneClicker)
    }

    override fun onBindViewHolder(holder: ZoneViewHolder, position: Int) {
        val atvModel = getItem(position)
        holder.render(atvModel)
    }

    class ZoneViewHolder(
        private val view: View,
        private val zoneClicker: (String, Int) -> Unit
    ) :
        RecyclerView.ViewHolder(view) {
        companion object {
            val LAYOUT = R.layout.item_nax_chime_zone_element
        }

        /**
         * The lookup is lazy, so it runs once per holder, on first render, and is reused when the
         * holder is recycled.
         */
        private val zoneName by lazy { view.findViewById<TextView>(R.id.naxChimesZone_itemTitle) }

        fun render(viewModel: NAXChimesZoneViewModel) {
            zoneName.text = viewModel.zoneName

            // The listener is replaced on every bind, so a recycled holder reports the item it
            // currently shows, not an earlier one.
            view.setOnClickListener {
                zoneClicker(
                    viewModel.zoneName,
                    viewModel.zoneId
                )
            }
        }
    }
}
