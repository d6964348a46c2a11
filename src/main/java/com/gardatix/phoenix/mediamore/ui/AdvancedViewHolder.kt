/*
 * A row with no bound data whose content comes entirely from its layout; a tap anywhere on it
 * calls the listener's onAdvancedSettingsClick.
 */
package com.gardatix.phoenix.mediamore.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.mediamore.R

class AdvancedViewHolder(view: View, listener: MediaMoreAdapterItemListener) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_media_more_advanced_settings
    }

    init {
        itemView.setOnClickListener {
            listener.onAdvancedSettingsClick()
        }
    }
}
