/*
 * Lists chime rows with diff-based updates through PayloadDiffUtilCallback. New rows inflate the
 * shared layout without attaching to the parent, and every holder gets the one listener passed to
 * the adapter.
 */
package com.gardatix.phoenix.chimes.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.coreui.util.PayloadDiffUtilCallback

class ChimesAdapter(
    private val layoutInflater: LayoutInflater,
    private val chimeListener: ChimeListener
) : ListAdapter<ChimeItemViewModel, ChimeItemViewHolder>(PayloadDiffUtilCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChimeItemViewHolder {
        val view = layoutInflater.inflate(ChimeItemViewHolder.LAYOUT, parent, false)
        return ChimeItemViewHolder(view, chimeListener)
    }

    override fun onBindViewHolder(holder: ChimeItemViewHolder, position: Int) {
        val item = getItem(position)
        // Binding is a full render of the item at this position, with no partial update path here.
        holder.render(item)
    }
}
