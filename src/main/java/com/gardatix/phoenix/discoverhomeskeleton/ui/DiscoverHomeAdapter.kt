/*
 * Shows DiscoverHomeViewModel items in a RecyclerView and lets ListAdapter compute list changes
 * with DiffUtilCallback; each row is inflated from the holder's layout and rendered with one
 * adapter-wide click callback, which receives a PyngDiscoveryInfo.
 */
package com.gardatix.phoenix.discoverhomeskeleton.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.crestronwrapper.systemservices.model.PyngDiscoveryInfo

internal class DiscoverHomeAdapter(
    private val layoutInflater: LayoutInflater,
    private val onItemClickListener: (pyngDiscoveryInfo: PyngDiscoveryInfo) -> Unit
) : ListAdapter<DiscoverHomeViewModel, DiscoverHomeViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverHomeViewHolder {
        // Passing attachToRoot as false leaves attaching the row to the RecyclerView; the inflated
        // view goes straight to the DiscoverHomeViewHolder constructor.
        return layoutInflater
                .inflate(DiscoverHomeViewHolder.LAYOUT, parent, false)
                .run(::DiscoverHomeViewHolder)
    }

    override fun onBindViewHolder(holder: DiscoverHomeViewHolder, position: Int) {
        // getItem reads the list last submitted to the adapter.
        getItem(position).run { holder.render(this, onItemClickListener) }
    }
}
