/*
 * Lets a list owner move one item to another position.
 */
package com.gardatix.phoenix.tvpresetedit.ui

interface ItemReorderHelper {
    fun swapItem(fromPosition: Int, toPosition: Int)
}
