/*
 * Shows preset groups as a RecyclerView list of rows, each with a name and a radio button.
 * ListAdapter diffs each submitted list with DiffUtilCallback and binds the rows. Each row's view
 * model id is also its stable item id. Tapping a row passes its group header to the click
 * callback; the adapter does not change the selection itself. getSelectedRoomViewModel scans the
 * current list for the selected row.
 */
package com.gardatix.phoenix.tvpresetsgroupselection.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeader
import com.gardatix.phoenix.tvpresetsgroupselection.R

internal class TvPresetsGroupSelectionAdapter constructor(
        private val layoutInflater: LayoutInflater,
        private val groupClickListener: (group: MediaPresetGroupHeader) -> Unit)
    : ListAdapter<TvPresetsGroupSelectionContract.TvPresetsGroupSelectionViewModel, TvPresetsGroupSelectionAdapter.GroupViewHolder>(DiffUtilCallback()) {

    init {
        // Stable ids let RecyclerView match rows across list updates; getItemId supplies them from
        // each view model's id, so ids should be unique within one list.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        // The listener goes to every holder at creation, while the group it reports is fixed
        // later, in render.
        return GroupViewHolder(layoutInflater.inflate(GroupViewHolder.LAYOUT, parent, false), groupClickListener)
    }


    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = getItem(position)
        holder.render(group)
    }

    override fun getItemId(position: Int) = getItem(position).id

    /**
     * Returns the first item whose isSelected is true, or null when no item is selected or the
     * list is empty (not loaded yet).
     */
    fun getSelectedRoomViewModel(): TvPresetsGroupSelectionContract.TvPresetsGroupSelectionViewModel? = (0 until itemCount).asSequence().map { position -> getItem(position) }.find { item -> item.isSelected } as? TvPresetsGroupSelectionContract.TvPresetsGroupSelectionViewModel

    class GroupViewHolder(view: View, private val groupClickListener: (group: MediaPresetGroupHeader) -> Unit)
        : RecyclerView.ViewHolder(view) {

        companion object {
            val LAYOUT = R.layout.item_tv_preset_group
        }

        /**
         * The view is looked up once per holder, on the first render, and then reused when the
         * holder is recycled.
         */
        private val label: TextView by lazy { itemView.findViewById<TextView>(R.id.tvpresetsgroupselection_groupName) }
        private val radioButton: RadioButton by lazy { itemView.findViewById<RadioButton>(R.id.tvpresetsgroupselection_radioButton) }

        fun render(viewModel: TvPresetsGroupSelectionContract.TvPresetsGroupSelectionViewModel) {
            label.text = viewModel.groupHeader.name
            // The check is set from isSelected on every bind, so a recycled holder does not keep
            // the previous row's state.
            radioButton.isChecked = viewModel.isSelected
            // The listener is replaced on each bind so a recycled holder reports the group it now
            // shows.
            itemView.setOnClickListener { groupClickListener(viewModel.groupHeader) }
        }
    }
}
