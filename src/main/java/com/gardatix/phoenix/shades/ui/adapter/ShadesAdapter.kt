/*
 * Binds a list of ShadeViewModel rows to ShadesViewHolder views and diffs each update through
 * DiffUtilCallback. It hands the same click listener and translations to every holder it creates.
 */
package com.gardatix.phoenix.shades.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.shadeslib.translations.CommonShadesTranslations
import com.gardatix.phoenix.translations.CommonTranslations

class ShadesAdapter(
    private val layoutInflater: LayoutInflater,
    private val commonTranslations: CommonTranslations,
    private val commonShadesTranslations: CommonShadesTranslations,
    private val onShadeControlClickListener: OnShadeControlClickListener
) : ListAdapter<ShadeViewModel, ShadesViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShadesViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = layoutInflater.inflate(ShadesViewHolder.LAYOUT, parent, false)
        return ShadesViewHolder(
            view,
            onShadeControlClickListener,
            commonShadesTranslations,
            commonTranslations
        )
    }

    override fun onBindViewHolder(holder: ShadesViewHolder, position: Int) {
        // getItem reads from the list last submitted to this ListAdapter, and the holder redraws
        // the whole row from that item.
        val item = getItem(position)
        holder.render(item)
    }
}
