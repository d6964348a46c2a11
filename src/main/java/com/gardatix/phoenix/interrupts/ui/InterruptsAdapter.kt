/*
 * Supplies ToggleViewModel rows to a RecyclerView, binding each one to a ToggleViewHolder that
 * reports switch and more-options taps to the given listener. ListAdapter diffs every submitted
 * list with DiffUtilCallback, so only rows that changed are rebound.
 */
package com.gardatix.phoenix.interrupts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

const val CHIME_SUFFIX = ".mp3"

class InterruptsAdapter(
    private val layoutInflater: LayoutInflater,
    private val interruptsAdapterItemListener: InterruptsAdapterItemListener
) :
    ListAdapter<ToggleViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ToggleViewHolder(layoutInflater.inflate(ToggleViewHolder.LAYOUT, parent, false), interruptsAdapterItemListener)

    /**
     * The cast holds because onCreateViewHolder only ever creates ToggleViewHolder instances,
     * whatever the view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ToggleViewHolder).render(getItem(position))
    }

}
