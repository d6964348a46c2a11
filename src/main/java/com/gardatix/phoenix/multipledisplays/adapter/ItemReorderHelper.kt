/*
 * Declares a single callback, swapItem, taking a source and a target position.
 */
package com.gardatix.phoenix.multipledisplays.adapter

interface ItemReorderHelper {
    fun swapItem(fromPosition: Int, toPosition: Int)
}
