/*
 * Feeds the pool-light rows from a list of item view models. Each row is inflated from the
 * holder's layout and given the shared listener, then rendered from the item at its position; the
 * payload diff callback decides which rows change when a new list arrives.
 */
package com.gardatix.phoenix.poollights.ui.tab

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.PayloadDiffUtilCallback

class PoolLightsTabAdapter(
    private val layoutInflater: LayoutInflater,
    private val poolLightsTabListener: PoolLightsTabListener
) :
    ListAdapter<PoolLightsTabItemViewModel, PoolLightsTabItemViewHolder>(PayloadDiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoolLightsTabItemViewHolder {
        val view = layoutInflater.inflate(PoolLightsTabItemViewHolder.LAYOUT, parent, false)
        return PoolLightsTabItemViewHolder(view, poolLightsTabListener)
    }

    override fun onBindViewHolder(holder: PoolLightsTabItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.render(item)
    }

    /**
     * Widens the item's Int id to a Long so RecyclerView can use it as the row's stable id.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.toLong()
}
