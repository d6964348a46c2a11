/*
 * Shows MediaMoreViewModel items as section, advanced-settings and additional-function rows, and
 * compares submitted lists through DiffUtilCallback. getItemViewType maps each item subtype to a
 * ViewType ordinal, onCreateViewHolder inflates the holder for that ordinal, and onBindViewHolder
 * casts the holder back by item subtype. The three when blocks must therefore stay in step. The
 * shared listener goes to the advanced and additional holders, and section rows get none.
 */
package com.gardatix.phoenix.mediamore.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class MediaMoreAdapter(private val layoutInflater: LayoutInflater, private val listener: MediaMoreAdapterItemListener) :
    ListAdapter<MediaMoreViewModel, RecyclerView.ViewHolder>(DiffUtilCallback<MediaMoreViewModel>()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // These ordinals are the same ones getItemViewType returns, so reordering ViewType
            // changes both sides together.
            ViewType.SECTION.ordinal -> {
                val view = layoutInflater.inflate(SectionViewHolder.LAYOUT, parent, false)
                SectionViewHolder(view)
            }
            ViewType.ADVANCED.ordinal -> {
                val view = layoutInflater.inflate(AdvancedViewHolder.LAYOUT, parent, false)
                AdvancedViewHolder(view, listener)
            }
            ViewType.ADDITIONAL.ordinal -> {
                val view = layoutInflater.inflate(AdditionalViewHolder.LAYOUT, parent, false)
                AdditionalViewHolder(view, listener)
            }
            else -> throw IllegalArgumentException("$viewType is not supported")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts succeed only while getItemViewType maps each subtype to the holder created for
        // it; advanced rows have nothing to bind.
        when (val item = getItem(position)) {
            is MediaMoreViewModel.SectionViewModel -> (holder as SectionViewHolder).render(item)
            is MediaMoreViewModel.AdditionalViewModel -> (holder as AdditionalViewHolder).render(item)
            is MediaMoreViewModel.AdvancedViewModel -> {
                // no content
            }
            else -> throw IllegalArgumentException("$item is not supported")
        }
    }

    /**
     * Any other subtype throws, so a new row kind needs a ViewType entry and a branch in each of
     * the three methods.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is MediaMoreViewModel.SectionViewModel -> ViewType.SECTION.ordinal
        is MediaMoreViewModel.AdvancedViewModel -> ViewType.ADVANCED.ordinal
        is MediaMoreViewModel.AdditionalViewModel -> ViewType.ADDITIONAL.ordinal
        else -> throw IllegalArgumentException("${getItem(position)} is not supported")
    }
}
