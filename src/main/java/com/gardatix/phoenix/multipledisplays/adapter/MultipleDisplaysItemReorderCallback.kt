package com.gardatix.phoenix.multipledisplays.adapter

import com.gardatix.phoenix.coreui.util.ReorderDragCallback

/**
 * Drags displays up and down after a long press. Rows move on screen while dragged
 * ([ItemReorderHelper.swapItem]); when a moved row is dropped, its endpoint's new index is reported
 * once to the listener.
 */
class MultipleDisplaysItemReorderCallback(
    listener: MultipleDisplaysItemReorderListener,
    itemReorderHelper: ItemReorderHelper
) : ReorderDragCallback(itemReorderHelper::swapItem, { viewHolder, selected ->
    (viewHolder as? ItemTouchHelperViewHolder)?.run { if (selected) onItemSelected() else onItemClear() }
}, { viewHolder, _ ->
    if (viewHolder is MultipleDisplaysListViewHolder) {
        listener.moveEndpointToIndex(viewHolder.selectDisplayId, viewHolder.adapterPosition)
    }
})
