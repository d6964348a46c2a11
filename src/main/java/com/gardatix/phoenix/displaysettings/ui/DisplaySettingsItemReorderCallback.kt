package com.gardatix.phoenix.displaysettings.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drags display commands up and down. Rows move on screen while dragged ([DisplaySettingsItemReorderHelper.swapItem]);
 * when a moved row is dropped, its command's new index is reported once. Drags start from the
 * row's reorder handle, not from a long press.
 */
class DisplaySettingsItemReorderCallback(
    private val helper: DisplaySettingsItemReorderHelper
) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    interface DisplaySettingsItemReorderHelper {
        fun swapItem(fromPosition: Int, toPosition: Int)
        fun moveEndpointCommandToIndex(commandId: Int, newIndex: Int)
    }

    private var moved = false

    override fun isLongPressDragEnabled() = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        helper.swapItem(viewHolder.adapterPosition, target.adapterPosition)
        moved = true
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            (viewHolder as? DisplaySettingsItemTouchHelperViewHolder)?.onItemSelected()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? DisplaySettingsItemTouchHelperViewHolder)?.onItemClear()
        if (moved && viewHolder is DisplayViewHolder) {
            helper.moveEndpointCommandToIndex(viewHolder.selectedCommandId, viewHolder.adapterPosition)
        }
        moved = false
    }
}
