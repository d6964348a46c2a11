/*
 * Shows a HeaderViewModel's title; PoolAdapter inflates LAYOUT for the HEADER view type and calls
 * render when binding.
 */
package com.gardatix.phoenix.pool.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.pool.R

/**
 * View holder for a [HeaderViewModel] item.
 */
class HeaderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Looked up once, on the first render, then reused on every rebind.
     */
    private val sectionText by lazy {
        view.findViewById<TextView>(R.id.pool_sectionHeaderText)
    }

    fun render(viewModel: HeaderViewModel) {
        sectionText.text = viewModel.title
    }

    companion object {
        val LAYOUT = R.layout.item_sectionheader_layout
    }
}
