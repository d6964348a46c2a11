/*
 * Shows one section title in a list row whose root view is a TextView.
 */
package com.gardatix.phoenix.mediamore.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.mediamore.R

class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The cast throws unless the root of LAYOUT is a TextView.
     */
    private val section: TextView by lazy { view as TextView }

    fun render(viewModel: MediaMoreViewModel.SectionViewModel) {
        section.text = viewModel.sectionTitle
    }

    companion object {
        val LAYOUT = R.layout.item_media_more_section
    }
}
