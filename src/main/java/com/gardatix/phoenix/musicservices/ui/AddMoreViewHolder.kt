/*
 * View holder for the static add-more row; the adapter inflates LAYOUT for it and never binds data
 * to it.
 */
package com.gardatix.phoenix.musicservices.ui

import android.view.View

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.musicservices.R

class AddMoreViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        @LayoutRes
        val LAYOUT = R.layout.item_music_services_add_more
    }

}
