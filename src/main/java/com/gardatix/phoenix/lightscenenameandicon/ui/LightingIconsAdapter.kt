/*
 * Shows scene icons in a RecyclerView and keeps track of which one is selected. A tap first
 * reports the item to the outer listener, then stores its icon as the new selection, then redraws
 * every cell.
 */
package com.gardatix.phoenix.lightscenenameandicon.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.icons.SceneIcon
import com.gardatix.phoenix.lightscenenameandicon.R
import com.gardatix.phoenix.lightscenenameandicon.model.LightingSceneIconViewModel

class LightingIconsAdapter(
        private var currentSelection: SceneIcon,
        private val layoutInflater: LayoutInflater,
        private val onItemClickListener: (LightingSceneIconViewModel) -> Unit
) : ListAdapter<LightingSceneIconViewModel, RecyclerView.ViewHolder>(DiffUtilCallback<LightingSceneIconViewModel>()) {

    init {
        setHasStableIds(true)
    }

    /**
     * The id comes from the icon's resource id, so items that share an icon also share an id.
     */
    override fun getItemId(position: Int): Long = getItem(position).sceneIcon.iconId.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.lighting_icon_item, parent, false)
        return LightingIconViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as LightingIconViewHolder) {
            val item = getItem(position)

            render(item, currentSelection) {
                onItemClickListener(it)
                // The selection lives in the adapter rather than in the items, so every cell is
                // redrawn. This lets the old cell lose its border and the new cell gain it.
                currentSelection = it.sceneIcon
                notifyDataSetChanged()
            }
        }
    }
}
