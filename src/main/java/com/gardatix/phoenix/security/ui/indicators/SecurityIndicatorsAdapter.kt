/*
 * Shows the indicator list with ListAdapter, diffing submitted lists through DiffUtilCallback.
 * Each row gets a SecurityIndicatorViewHolder that shares the adapter's off color.
 */
package com.gardatix.phoenix.security.ui.indicators

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class SecurityIndicatorsAdapter(private val layoutInflater: LayoutInflater,
                                private val offIndicatorColor: Int)
    : ListAdapter<SecurityIndicatorViewModel, SecurityIndicatorViewHolder>(DiffUtilCallback()) {

    init {
        // Stable ids come from getItemId below, so indicatorId values must be distinct within a
        // submitted list.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityIndicatorViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = layoutInflater.inflate(SecurityIndicatorViewHolder.LAYOUT, parent, false)

        return SecurityIndicatorViewHolder(view, offIndicatorColor)
    }

    override fun onBindViewHolder(holder: SecurityIndicatorViewHolder, position: Int) {
        holder.render(getItem(position))
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).indicatorId.toLong()
    }
}
