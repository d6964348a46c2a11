/*
 * Fills one list row from a DiscoverHomeViewModel: render writes the home name and its discovery
 * IP address into two text views and passes the row's discovery info to a caller-supplied callback
 * on click.
 */
package com.gardatix.phoenix.discoverhomeskeleton.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.crestronwrapper.systemservices.model.PyngDiscoveryInfo
import com.gardatix.phoenix.discoverhomeskeleton.R

class DiscoverHomeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up on first access, then reused each time this holder is rebound.
     */
    private val homeName by lazy { itemView.findViewById<TextView>(R.id.discoverhome_homeName) }
    private val ipAddress by lazy { itemView.findViewById<TextView>(R.id.discoverhome_ipAddress) }


    fun render(viewModel: DiscoverHomeViewModel, onItemClickListener: (PyngDiscoveryInfo) -> Unit) = with(viewModel){
        homeName.text = name
        ipAddress.text = pyngDiscoveryInfo.ipAddress

        itemView.setOnClickListener { onItemClickListener.invoke(pyngDiscoveryInfo) }
    }

    companion object {
        val LAYOUT = R.layout.item_discover_home
    }
}
