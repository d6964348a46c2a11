/*
 * Binds a section title row in a RecyclerView by copying a TitleViewModel's title into the row's
 * text view. LAYOUT gives the layout to inflate for it.
 */
package com.gardatix.phoenix.managegroups.ui

import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.managegroups.R

class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleTextView: TextView by lazy { itemView.findViewById<TextView>(R.id.managegroups_title_title) }

    fun render(viewModel: ManageGroupsViewModel.TitleViewModel) {
        titleTextView.text = viewModel.title
    }

    companion object {
        @LayoutRes
        val LAYOUT: Int = R.layout.item_manage_groups_title
    }
}
