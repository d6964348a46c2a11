/*
 * Shows LightViewModel rows in a RecyclerView, diffing submitted lists with DiffUtilCallback and
 * passing each row one shared listener, which callers set after construction.
 */
package com.gardatix.phoenix.lights.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.translations.CommonTranslations

class LightsAdapter(
    private val layoutInflater: LayoutInflater,
    private val commonTranslations: CommonTranslations
) : ListAdapter<LightViewModel, LightsViewHolder>(DiffUtilCallback<LightViewModel>()) {

    /**
     * Null until setLightsAdapterItemListener is called, so rows bound before then are rendered
     * with a null listener until they are bound again.
     */
    private var lightsAdapterItemListener: LightsAdapterItemListener? = null

    init {
        // IDs come from getItemId, so each lightLoadId should be unique within a submitted list
        // for RecyclerView to track rows.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LightsViewHolder {
        val itemView = layoutInflater.inflate(LightsViewHolder.LAYOUT, parent, false)
        return LightsViewHolder(itemView, commonTranslations)
    }

    override fun onBindViewHolder(holder: LightsViewHolder, position: Int) {
        // Runs on every bind, including for recycled holders, before render gets the item and the
        // current listener.
        holder.init()
        holder.render(getItem(position), lightsAdapterItemListener)
    }

    fun setLightsAdapterItemListener(lightsAdapterItemListener: LightsAdapterItemListener) {
        this.lightsAdapterItemListener = lightsAdapterItemListener
    }

    override fun getItemId(position: Int): Long {
        // The Int load ID widens to Long, e.g. load 7 gives ID 7L.
        return getItem(position).lightLoadId.toLong()
    }
}
