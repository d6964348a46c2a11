/*
 * Holds the all-off row; render routes clicks on its text view to the adapter listener's
 * onTurnOffClick.
 */
package com.gardatix.phoenix.activemedia.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.activemedia.R

class TurnOffViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The view is looked up once, on first access, and then reused by later render calls on this
     * holder.
     */
    private val allOff: TextView by lazy {
        view.findViewById<TextView>(R.id.activemedia_allOff)
    }

    fun render(activeMediaAdapterItemListener: ActiveMediaAdapterItemListener) {
        allOff.setOnClickListener {
            activeMediaAdapterItemListener.onTurnOffClick()
        }
    }

    companion object {
        val LAYOUT = R.layout.item_active_media_all_off
    }
}
