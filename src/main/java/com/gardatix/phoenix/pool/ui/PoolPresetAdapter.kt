/*
 * Shows preset tiles in a RecyclerView. Submitted lists are diffed with DiffUtilCallback, and a
 * tap on a tile reports that preset's id to the click listener.
 */
package com.gardatix.phoenix.pool.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.R
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.pool.model.PoolPresetViewModel

class PoolPresetAdapter(
    private val layoutInflater: LayoutInflater,
    private val onItemClickListener: (String) -> Unit
) : ListAdapter<PoolPresetViewModel, PoolPresetViewHolder>(DiffUtilCallback()) {

    init {
        // Stable ids require getItemId below to give each preset the same id across updates.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoolPresetViewHolder =
        layoutInflater.inflate(
            R.layout.item_scene,
            parent,
            false
        )
            .let(::PoolPresetViewHolder)

    override fun onBindViewHolder(holder: PoolPresetViewHolder, position: Int) {
        holder.render(this.getItem(position), onItemClickListener)
    }

    /**
     * The id is the hash of the preset id string, so a preset keeps its id when its position
     * changes.
     */
    override fun getItemId(position: Int): Long = this.getItem(position).presetId.hashCode().toLong()
}
