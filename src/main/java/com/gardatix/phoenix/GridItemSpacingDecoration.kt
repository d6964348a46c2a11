package com.gardatix.phoenix

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Item spacing for [GridLayoutManager] between items only: each item gets half of the offset on
 * its sides that face a neighbour, and rows after the first get the full offset on top. Unlike
 * [EdgeIncludingItemSpacingDecoration], the outer edges get no offset.
 */
class GridItemSpacingDecoration(context: Context, @DimenRes private val itemOffsetRes: Int) :
        RecyclerView.ItemDecoration() {

    private val itemOffset = context.resources.getDimensionPixelSize(itemOffsetRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }
        val gridLayoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = gridLayoutManager.spanCount
        val spanSizeLookup = gridLayoutManager.spanSizeLookup
        val spanSize = spanSizeLookup.getSpanSize(itemPosition)
        val spanIndex = spanSizeLookup.getSpanIndex(itemPosition, spanCount)
        outRect.left = if (spanIndex == 0) 0 else itemOffset / 2
        outRect.right = if (spanIndex + spanSize == spanCount) 0 else itemOffset / 2
        outRect.top = if (spanSizeLookup.getSpanGroupIndex(itemPosition, spanCount) == 0) 0 else itemOffset
    }
}
