package com.gardatix.phoenix.tvpresetedit.ui

/**
 * Lets a view holder react when a drag starts and when the item is dropped.
 */
interface ItemTouchHelperViewHolder {
    /**
     * called when item is being moved
     */
    fun onItemSelected()

    /**
     * called when item is "dropped"
     */
    fun onItemClear()
}
