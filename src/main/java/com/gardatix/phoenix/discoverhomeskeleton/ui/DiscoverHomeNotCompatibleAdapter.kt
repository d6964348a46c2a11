/*
 * Supplies the rows of the not-compatible list. The ListAdapter diffs each submitted list with
 * DiffUtilCallback, inflates each row with the injected inflater, and hands the row's item to its
 * view holder.
 */
package com.gardatix.phoenix.discoverhomeskeleton.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class DiscoverHomeNotCompatibleAdapter(
    private val layoutInflater: LayoutInflater,
    private val onItemClickListener: () -> Unit
) : ListAdapter<DiscoverHomeViewModel, DiscoverHomeNotCompatibleViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverHomeNotCompatibleViewHolder =
        DiscoverHomeNotCompatibleViewHolder(layoutInflater.inflate(DiscoverHomeNotCompatibleViewHolder.LAYOUT, parent, false))

    override fun onBindViewHolder(holder: DiscoverHomeNotCompatibleViewHolder, position: Int) {
        // Every row receives the same no-argument listener, so a click cannot tell the owner which
        // item was tapped.
        holder.render(getItem(position), onItemClickListener)
    }
}
