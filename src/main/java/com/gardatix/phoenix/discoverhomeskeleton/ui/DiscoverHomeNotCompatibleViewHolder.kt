/*
 * Binds one not-compatible discovered home to a list row: it shows the home's name, hands any tap
 * to the given callback, and exposes the row's layout id in LAYOUT.
 */
package com.gardatix.phoenix.discoverhomeskeleton.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.discoverhomeskeleton.R

class DiscoverHomeNotCompatibleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val homeName: TextView by lazy { itemView.findViewById<TextView>(R.id.discoverhome_homeName) }

    companion object {
        val LAYOUT = R.layout.item_discover_home_not_compatible
    }

    fun render(viewModel: DiscoverHomeViewModel, onItemClickListener: () -> Unit) {
        homeName.text = viewModel.name
        // Each render replaces the row's listener, so a reused holder only calls the callback from
        // its latest render.
        itemView.setOnClickListener { onItemClickListener.invoke() }
    }
}
