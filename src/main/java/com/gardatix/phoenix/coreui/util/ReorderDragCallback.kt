package com.gardatix.phoenix.coreui.util

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drags rows up and down. Rows move on screen while dragged ([swapItem]); [highlight] marks the
 * dragged row (true) and clears the mark on drop (false); when a moved row is dropped, [onDropped]
 * gets its view holder and the position its drag started from, once. [longPressDrag] false: drags
 * start only from the row's own handle.
 */
open class ReorderDragCallback(
    private val swapItem: (fromPosition: Int, toPosition: Int) -> Unit,
    private val highlight: (viewHolder: RecyclerView.ViewHolder, selected: Boolean) -> Unit,
    private val onDropped: (viewHolder: RecyclerView.ViewHolder, fromPosition: Int) -> Unit,
    private val longPressDrag: Boolean = true
) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    private var moved = false
    private var fromPosition = RecyclerView.NO_POSITION

    override fun isLongPressDragEnabled() = longPressDrag

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (fromPosition == RecyclerView.NO_POSITION) fromPosition = viewHolder.adapterPosition
        swapItem(viewHolder.adapterPosition, target.adapterPosition)
        moved = true
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) highlight(viewHolder, true)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        highlight(viewHolder, false)
        if (moved) onDropped(viewHolder, fromPosition)
        moved = false
        fromPosition = RecyclerView.NO_POSITION
    }
}
