/*
 * Shows chime row models in a RecyclerView. ListAdapter diffs each submitted list with
 * PayloadDiffUtilCallback, new rows are inflated from the item_chime layout, and each bind renders
 * the model at that position.
 */
package com.gardatix.phoenix.naxchimesselection.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.PayloadDiffUtilCallback

class NAXChimesAdapter(
    private val layoutInflater: LayoutInflater,
    private val chimeListener: NAXChimeListener
) : ListAdapter<NAXChimeViewModel, ChimeItemViewHolder>(PayloadDiffUtilCallback()) {

    /**
     * Inflates without attaching, so RecyclerView adds the row itself; every holder shares the
     * same chime listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChimeItemViewHolder =
        ChimeItemViewHolder(
            layoutInflater.inflate(
                ChimeItemViewHolder.LAYOUT,
                parent,
                false
            ),
            chimeListener
        )

    override fun onBindViewHolder(holder: ChimeItemViewHolder, position: Int) {
        holder.render(getItem(position))
    }
}
