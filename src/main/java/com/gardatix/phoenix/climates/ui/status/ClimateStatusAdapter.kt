/*
 * Shows climate status rows in a RecyclerView. The ListAdapter diffs ClimateStatusViewModel items
 * with DiffUtilCallback, onCreateViewHolder inflates the row layout, and onBindViewHolder hands
 * each item to its holder's render, which sets the title text and icon. Row views are looked up
 * once per holder and reused on each rebind.
 */
package com.gardatix.phoenix.climates.ui.status

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.climates.R
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.extensions.show

class ClimateStatusAdapter(private val layoutInflater: LayoutInflater)
    : ListAdapter<ClimateStatusViewModel, ClimateStatusAdapter.ClimateStatusViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClimateStatusViewHolder {
        // Passing false leaves the view detached, since RecyclerView attaches row views itself.
        val view = layoutInflater.inflate(ClimateStatusViewHolder.LAYOUT, parent, false)
        return ClimateStatusViewHolder(view)
    }

    override fun onBindViewHolder(holder: ClimateStatusViewHolder, position: Int) {
        getItem(position)
                .let(holder::render)
    }

    class ClimateStatusViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * findViewById runs on the first render only, and the result is cached for later rebinds
         * of this holder.
         */
        private val titleTextView by lazy { view.findViewById<TextView>(R.id.climates_thermostatStatus_title) }
        private val icon by lazy { view.findViewById<ImageView>(R.id.climates_thermostatStatus_icon) }

        fun render(viewModel: ClimateStatusViewModel) {
            titleTextView.text = viewModel.title
            icon.setImageResource(viewModel.iconRes)
            // The icon is hidden when no icon resource is set
            icon.show(viewModel.iconRes != 0)
        }

        companion object {
            val LAYOUT = R.layout.item_thermostat_status
        }
    }
}
