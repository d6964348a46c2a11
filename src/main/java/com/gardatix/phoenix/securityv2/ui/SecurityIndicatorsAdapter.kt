/*
 * Feeds SecurityIndicatorViewModel items to a RecyclerView, letting ListAdapter diff updates
 * through DiffUtilCallback and inflating one row layout for every item.
 */
package com.gardatix.phoenix.securityv2.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class SecurityIndicatorsAdapter(
        private val layoutInflater: LayoutInflater
) : ListAdapter<SecurityIndicatorViewModel, RecyclerView.ViewHolder>(
        DiffUtilCallback<SecurityIndicatorViewModel>()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityIndicatorViewHolder {
        val itemView = layoutInflater.inflate(SecurityIndicatorViewHolder.LAYOUT, parent, false)
        return SecurityIndicatorViewHolder(itemView)
    }

    /**
     * This cast holds because onCreateViewHolder ignores viewType and always builds a
     * SecurityIndicatorViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SecurityIndicatorViewHolder).render(getItem(position))
    }
}
