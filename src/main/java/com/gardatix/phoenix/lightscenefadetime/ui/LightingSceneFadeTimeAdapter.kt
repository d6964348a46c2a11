/*
 * Lists fade-time options and tracks the selected one. Each row is bound through
 * FadeTimeViewHolder with the current selection. A tap first reports the item to the caller, then
 * moves the selection and redraws every row so the check mark follows.
 */
package com.gardatix.phoenix.lightscenefadetime.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.lightscenefadetime.R
import com.gardatix.phoenix.lightscenefadetime.model.LightingSceneFadeTimeViewModel

class LightingSceneFadeTimeAdapter(
    private var currentSelection: Long,
    private val layoutInflater: LayoutInflater,
    private val onItemClickListener: (LightingSceneFadeTimeViewModel) -> Unit
) : ListAdapter<LightingSceneFadeTimeViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    init {
        // Ids must be stable before the adapter is attached, hence the init block.
        setHasStableIds(true)
    }

    /**
     * The fade time doubles as the id, so two options with equal fade times would share one.
     */
    override fun getItemId(position: Int): Long = getItem(position).fadeTime

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        FadeTimeViewHolder(layoutInflater.inflate(R.layout.fade_time_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FadeTimeViewHolder).render(getItem(position), currentSelection) {
            onItemClickListener(it)
            // Changes only local state; redraws every row since both the old and new selections
            // need restyling.
            currentSelection = it.fadeTime
            notifyDataSetChanged()
        }
    }
}
