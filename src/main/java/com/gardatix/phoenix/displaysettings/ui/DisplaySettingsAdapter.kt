/*
 * Adapts a list of display settings view models into RecyclerView rows. Each holder gets the
 * shared click listener, resources and drag background, and is bound with the shared
 * ItemTouchHelper. The adapter keeps its own handle on the submitted list, so a drag can move an
 * entry in place and report the move directly instead of waiting for a new diff.
 */
package com.gardatix.phoenix.displaysettings.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.displaysettings.util.DisplaySettingsResources
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType

class DisplaySettingsAdapter(
        private val layoutInflater: LayoutInflater,
        private val itemTouchHelper: ItemTouchHelper,
        private val onCommandClickListener: (Int, MediaCommandTriggerType) -> Unit,
        private val displaySettingsResources: DisplaySettingsResources,
        private val backgroundForDrag: Int
) : ListAdapter<DisplaySettingsViewModel, DisplayViewHolder>(DiffUtilCallback()) {

    /**
     * Null until the first submitList call; swapItem edits this list.
     */
    private var currentViewModelList: MutableList<DisplaySettingsViewModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisplayViewHolder {
        return layoutInflater.inflate(DisplayViewHolder.LAYOUT, parent, false).let {
            DisplayViewHolder(it, onCommandClickListener, displaySettingsResources, backgroundForDrag)
        }
    }

    override fun onBindViewHolder(holder: DisplayViewHolder, position: Int) {
        holder.render(getItem(position), itemTouchHelper)
    }

    override fun getItemId(position: Int): Long = getItem(position).commandId.toLong()

    // Keeps a reference to the submitted list so that drag reordering can update it in place
    override fun submitList(list: MutableList<DisplaySettingsViewModel>?) {
        super.submitList(list)
        currentViewModelList = list
    }

    fun swapItem(fromPosition: Int, toPosition: Int) {
        // Remove, then insert. On [A, B, C], moving 0 to 2 removes A to give [B, C], then inserts
        // it at 2 for [B, C, A]. If no list was submitted, nothing moves but the move is still
        // notified.
        currentViewModelList?.add(toPosition, currentViewModelList!!.removeAt(fromPosition))
        notifyItemMoved(fromPosition, toPosition)
    }
}
