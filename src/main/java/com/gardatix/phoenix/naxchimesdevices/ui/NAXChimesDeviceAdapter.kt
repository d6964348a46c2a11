/*
 * Shows the chime device rows in a RecyclerView. Every row is a ToggleViewHolder that gets the
 * shared listener and translations, and each newly submitted list is diffed against the last one
 * with DiffUtilCallback.
 */
package com.gardatix.phoenix.naxchimesdevices.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.interruptslib.translations.InterruptsLibTranslations

class NAXChimesDeviceAdapter(
        private val layoutInflater: LayoutInflater,
        private val interruptsAdapterItemListener: InterruptsAdapterItemListener,
        private val interruptsLibTranslations: InterruptsLibTranslations
) : ListAdapter<NAXChimeDeviceViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    /**
     * viewType is ignored, so all rows share one layout and one holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ToggleViewHolder(layoutInflater.inflate(ToggleViewHolder.LAYOUT, parent, false),
            interruptsAdapterItemListener, interruptsLibTranslations)
    }

    /**
     * The cast holds only because onCreateViewHolder makes nothing but ToggleViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ToggleViewHolder).render(getItem(position))
    }

}
