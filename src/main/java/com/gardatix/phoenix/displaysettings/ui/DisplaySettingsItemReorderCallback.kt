package com.gardatix.phoenix.displaysettings.ui

import com.gardatix.phoenix.coreui.util.ReorderDragCallback

/**
 * Drags display commands up and down. Rows move on screen while dragged ([DisplaySettingsItemReorderHelper.swapItem]);
 * when a moved row is dropped, its command's new index is reported once. Drags start from the
 * row's reorder handle, not from a long press.
 */
class DisplaySettingsItemReorderCallback(
    helper: DisplaySettingsItemReorderHelper
) : ReorderDragCallback(helper::swapItem, { viewHolder, selected ->
    (viewHolder as? DisplaySettingsItemTouchHelperViewHolder)?.run { if (selected) onItemSelected() else onItemClear() }
}, { viewHolder, _ ->
    if (viewHolder is DisplayViewHolder) {
        helper.moveEndpointCommandToIndex(viewHolder.selectedCommandId, viewHolder.adapterPosition)
    }
}, longPressDrag = false) {

    interface DisplaySettingsItemReorderHelper {
        fun swapItem(fromPosition: Int, toPosition: Int)
        fun moveEndpointCommandToIndex(commandId: Int, newIndex: Int)
    }
}
