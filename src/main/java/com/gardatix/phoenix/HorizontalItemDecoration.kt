package com.gardatix.phoenix

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] pixels between the items of a list: [setOffset] gives every item but the first
 * [spacing], the first 0.
 */
open class ItemSpacingDecoration(
    private val spacing: Int,
    private val setOffset: Rect.(Int) -> Unit
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }
        outRect.setOffset(if (itemPosition == 0) 0 else spacing)
    }
}

/**
 * Puts [spacing] pixels between the items of a horizontal list (before every item but the first).
 */
class HorizontalItemDecoration(spacing: Int) : ItemSpacingDecoration(spacing, { left = it })
