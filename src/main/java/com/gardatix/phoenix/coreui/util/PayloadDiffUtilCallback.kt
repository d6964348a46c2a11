package com.gardatix.phoenix.coreui.util

/**
 * This adapter uses payload to notify views about changes.
 */
class PayloadDiffUtilCallback<T : DiffUtilViewModel> : DiffUtilCallback<T>() {

    /**
     * The payload carries both items, so a bound view can compare the old and new item itself.
     */
    override fun getChangePayload(oldItem: T, newItem: T): Any? {
        return Pair(oldItem, newItem)
    }
}
