package com.gardatix.phoenix.multipledisplays.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drags displays up and down after a long press. Rows move on screen while dragged
 * ([ItemReorderHelper.swapItem]); when a moved row is dropped, its endpoint's new index is reported
 * once to [listener].
 */
class MultipleDisplaysItemReorderCallback(
    private val listener: MultipleDisplaysItemReorderListener,
    private val itemReorderHelper: ItemReorderHelper
) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    private var moved = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        itemReorderHelper.swapItem(viewHolder.adapterPosition, target.adapterPosition)
        moved = true
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            (viewHolder as? ItemTouchHelperViewHolder)?.onItemSelected()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? ItemTouchHelperViewHolder)?.onItemClear()
        if (moved && viewHolder is MultipleDisplaysListViewHolder) {
            listener.moveEndpointToIndex(viewHolder.selectDisplayId, viewHolder.adapterPosition)
        }
        moved = false
    }
}
