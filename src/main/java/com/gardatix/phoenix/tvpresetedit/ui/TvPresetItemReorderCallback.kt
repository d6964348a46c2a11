package com.gardatix.phoenix.tvpresetedit.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drags TV presets up and down (long press). Rows move on screen while dragged
 * ([ItemReorderHelper.swapItem]); when a moved row is dropped, its preset's new position is reported
 * once through [TvPresetEditItemListener.moveItem].
 */
class TvPresetItemReorderCallback(
    private val listener: TvPresetEditItemListener,
    private val helper: ItemReorderHelper
) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    private var fromPosition = RecyclerView.NO_POSITION

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (fromPosition == RecyclerView.NO_POSITION) fromPosition = viewHolder.adapterPosition
        helper.swapItem(viewHolder.adapterPosition, target.adapterPosition)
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
        val toPosition = viewHolder.adapterPosition
        if (fromPosition != RecyclerView.NO_POSITION && toPosition != fromPosition && viewHolder is TvPresetEditViewHolder) {
            listener.moveItem(fromPosition, toPosition, viewHolder.channelId)
        }
        fromPosition = RecyclerView.NO_POSITION
    }
}
