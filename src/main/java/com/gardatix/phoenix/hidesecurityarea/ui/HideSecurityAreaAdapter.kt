/*
 * Binds a list of area rows to view holders, diffing each newly submitted list against the old one
 * with DiffUtilCallback and passing the one shared item listener to every holder it creates.
 */
package com.gardatix.phoenix.hidesecurityarea.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class HideSecurityAreaAdapter(private val layoutInflater: LayoutInflater, private val hideSecurityAreaAdapterItemListener: HideSecurityAreaAdapterItemListener) :
    ListAdapter<HideAreaModel, HideSecurityAreaViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HideSecurityAreaViewHolder(layoutInflater.inflate(HideSecurityAreaViewHolder.LAYOUT, parent, false), hideSecurityAreaAdapterItemListener)

    override fun onBindViewHolder(holder: HideSecurityAreaViewHolder, position: Int) {
        // getItem reads from the list last given to submitList, so rows change only through a new
        // submission.
        holder.render(getItem(position))
    }
}
