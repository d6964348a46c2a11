/*
 * Shows each modal action as a list row and reports taps on a row to the click callback it is
 * given. The list adapter builds each row from the given inflater and diffs submitted lists with
 * the shared diff callback. Each holder then copies the action's title, selected state and click
 * handling onto its row view.
 */
package com.gardatix.phoenix.climatemodal.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.climatelib.model.ThermostatSchedulerState
import com.gardatix.phoenix.climatemodal.R
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalAction

class ClimateModalAdapter(private val layoutInflater: LayoutInflater,
                          private val actionClickListener: (ClimateModalAction) -> Unit) :
        ListAdapter<ModalActionViewModel, ClimateModalAdapter.ActionViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val view = layoutInflater.inflate(ActionViewHolder.LAYOUT, parent, false)
        return ActionViewHolder(view, actionClickListener)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        holder.render(getItem(position))
    }

    /**
     * Finds the label only once for each holder; after that the holder is reused for whatever item
     * gets bound to it.
     */
    class ActionViewHolder(view: View, private val actionClickListener: (ClimateModalAction) -> Unit) : RecyclerView.ViewHolder(view) {

        private val label: TextView by lazy { itemView.findViewById<TextView>(R.id.climateModal_action) }

        fun render(viewModel: ModalActionViewModel) {
            // A schedule action whose scheduler state is ACTIVE leaves the row's selected state
            // untouched, so a recycled row keeps the flag it had before. Every other action sets
            // the flag from its own isSelected.
            if (viewModel.action !is ClimateModalAction.ClimateScheduleAction || viewModel.action.thermostatSchedulerState != ThermostatSchedulerState.ACTIVE) {
                itemView.isSelected = viewModel.action.isSelected
            }
            label.text = viewModel.action.title
            // The listener is set again on every bind, so a tap reports the action now in this
            // row, not one that was bound earlier.
            itemView.setOnClickListener { actionClickListener(viewModel.action) }
        }

        companion object {
            val LAYOUT = R.layout.item_climate_modal_action
        }
    }
}
