/*
 * Shows the color mode rows in a RecyclerView, diffing submitted lists with DiffUtilCallback and
 * forwarding row clicks to one shared listener.
 */
package com.gardatix.phoenix.changecolormode.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.changecolormode.model.ChangeColorModeViewModel
import com.gardatix.phoenix.coreui.theme.model.ColorMode
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class ChangeColorModeAdapter(
    private val layoutInflater: LayoutInflater,
    private val changeColorModeClickListener: (ColorMode) -> Unit):
    ListAdapter<ChangeColorModeViewModel, ChangeColorModeViewHolder>(
        DiffUtilCallback<ChangeColorModeViewModel>()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangeColorModeViewHolder =
        ChangeColorModeViewHolder(layoutInflater.inflate(ChangeColorModeViewHolder.LAYOUT, parent, false), changeColorModeClickListener)

    /**
     * Renders the item at this position from the currently submitted list.
     */
    override fun onBindViewHolder(holder: ChangeColorModeViewHolder, position: Int) = holder.render(getItem(position))
}
