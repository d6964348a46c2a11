/*
 * Shows TV preset edit items through a diffing ListAdapter and lets the user reorder them by
 * dragging. Each list passed to submitList goes to the base class and is also kept, so swapItem
 * can reorder that same list and report the move. Binding gives each item and the reorder listener
 * to the view holder's render.
 */
package com.gardatix.phoenix.tvpresetedit.ui

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.CircularProgressDrawableFactory
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.tvpresetedit.R
import com.gardatix.phoenix.tvpresetedit.util.TvPresetEditResources

internal class TvPresetEditAdapter(
    private val layoutInflater: LayoutInflater,
    private val imageLoader: ImageLoader,
    private val circularProgressDrawableFactory: CircularProgressDrawableFactory,
    private val transparentDrawable: ColorDrawable,
    private val tvPresetItemReorderListener: TvPresetEditItemListener,
    private val tvPresetEditResources: TvPresetEditResources
) : ListAdapter<TvPresetEditViewModel, TvPresetEditViewHolder>(DiffUtilCallback()), ItemReorderHelper {

    /**
     * Holds the last list passed to submitList. It is null before the first submit or after a null
     * one, and swapItem edits it in place.
     */
    private var currentViewModelList: MutableList<TvPresetEditViewModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TvPresetEditViewHolder =
        TvPresetEditViewHolder(
            view = layoutInflater.inflate(R.layout.item_tvpresetedit, parent, false),
            imageLoader = imageLoader,
            circularProgressDrawable = circularProgressDrawableFactory.createProgressDrawable(),
            transparentDrawable = transparentDrawable,
            tvPresetEditResources = tvPresetEditResources
        )

    override fun onBindViewHolder(holder: TvPresetEditViewHolder, position: Int) {
        val item = getItem(position)
        holder.render(item, tvPresetItemReorderListener)
    }

    override fun submitList(list: MutableList<TvPresetEditViewModel>?) {
        super.submitList(list)
        currentViewModelList = list
    }

    /**
     * This moves an item rather than swapping two: from 0 to 2 on [A, B, C] gives [B, C, A]. With
     * no stored list, only the move notice is sent.
     */
    override fun swapItem(fromPosition: Int, toPosition: Int) {
        currentViewModelList?.apply { add(toPosition, removeAt(fromPosition)) }
        notifyItemMoved(fromPosition, toPosition)
    }
}
