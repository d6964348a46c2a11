/*
 * Shows EndpointViewModel rows, diffing each submitted list with DiffUtilCallback and giving every
 * bound row the same click callback.
 */
package com.gardatix.phoenix.endpoints.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class EndpointsAdapter(
        private val layoutInflater: LayoutInflater,
        private val onEndpointClickListener: (id: Int) -> Unit
) : ListAdapter<EndpointViewModel, EndpointViewHolder>(DiffUtilCallback<EndpointViewModel>()) {

    init {
        // Item ids come from getItemId, which uses the view-model id, so ids must be unique within
        // each submitted list.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EndpointViewHolder {
        val view = layoutInflater.inflate(EndpointViewHolder.LAYOUT, parent, false)
        return EndpointViewHolder(view)
    }

    override fun onBindViewHolder(holder: EndpointViewHolder, position: Int) {
        holder.render(getItem(position), onEndpointClickListener)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).id.toLong()
    }

}
