/*
 * Shows the detail actions as a RecyclerView list built on ListAdapter, which takes the list
 * through submitList and works out changes with DiffUtilCallback. Each holder is created with the
 * shared listener. Binding passes the item and its adapter position to the holder, which uses that
 * position to choose the click action.
 */
package com.gardatix.phoenix.cloudrelayuserdetail.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class CloudRelayUserDetailAdapter(private val layoutInflater: LayoutInflater,
                                  private val cloudRelayUserDetailListener: CloudRelayUserDetailListener)
    : ListAdapter<CloudRelayUserDetailViewModel, CloudRelayUserDetailItemViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudRelayUserDetailItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is passed
        // only so the layout params are resolved.
        val view: View = layoutInflater.inflate(CloudRelayUserDetailItemViewHolder.LAYOUT, parent, false)
        return CloudRelayUserDetailItemViewHolder(view, cloudRelayUserDetailListener)
    }

    override fun onBindViewHolder(holder: CloudRelayUserDetailItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.render(item, position)
    }
}
