package com.gardatix.phoenix.tvpresetedit.ui

import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.util.ReorderDragCallback

/**
 * Drags TV presets up and down (long press). Rows move on screen while dragged
 * ([ItemReorderHelper.swapItem]); when a moved row is dropped, its preset's new position is reported
 * once through [TvPresetEditItemListener.moveItem].
 */
class TvPresetItemReorderCallback(
    listener: TvPresetEditItemListener,
    helper: ItemReorderHelper
) : ReorderDragCallback(helper::swapItem, { viewHolder, selected ->
    (viewHolder as? ItemTouchHelperViewHolder)?.run { if (selected) onItemSelected() else onItemClear() }
}, { viewHolder, fromPosition ->
    val toPosition = viewHolder.adapterPosition
    if (fromPosition != RecyclerView.NO_POSITION && toPosition != fromPosition && viewHolder is TvPresetEditViewHolder) {
        listener.moveItem(fromPosition, toPosition, viewHolder.channelId)
    }
})
