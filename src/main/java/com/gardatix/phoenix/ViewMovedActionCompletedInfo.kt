/*
 * A drag result that carries a view's old and new positions.
 */
package com.gardatix.phoenix

class ViewMovedActionCompletedInfo(
    val oldPosition: Int,
    val newPosition: Int
) : DragActionCompletedInfo()
