/*
 * Declares two no-argument callbacks, onItemSelected and onItemClear, for view holders to
 * implement.
 */
package com.gardatix.phoenix.multipledisplays.adapter

interface ItemTouchHelperViewHolder {
    fun onItemSelected()

    fun onItemClear()
}
