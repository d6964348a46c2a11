package com.gardatix.phoenix

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Item spacing for [GridLayoutManager]. Items on the left and right edges get the full
 * offset on their outer side and half of it towards their neighbours. Items in the
 * first row get the full offset on top, and every item gets the full offset at the bottom.
 */
class EdgeIncludingItemSpacingDecoration(context: Context, @DimenRes private val itemOffsetRes: Int) :
        RecyclerView.ItemDecoration() {

    private val itemOffset = context.resources.getDimensionPixelSize(itemOffsetRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // Views being removed or not yet bound have no adapter position; their offsets stay at
        // zero.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }
        // Throws ClassCastException unless the layout manager is a GridLayoutManager.
        val gridLayoutManager = parent.layoutManager as GridLayoutManager
        val spanSize = gridLayoutManager.spanSizeLookup.getSpanSize(itemPosition)
        val spanIndex = gridLayoutManager.spanSizeLookup.getSpanIndex(itemPosition, gridLayoutManager.spanCount)
        // Neighbours each give half, so the gap between columns equals the edge gap. For example,
        // an offset of 16 gives 16 at each edge and 8 + 8 between columns.
        outRect.left = if (isLeftEdge(spanIndex)) itemOffset else itemOffset / 2
        outRect.right = if (isRightEdge(spanIndex, spanSize, gridLayoutManager.spanCount)) itemOffset else itemOffset / 2
        // An item is in the first row if its span plus the spans of all earlier items fit in
        // spanCount. With 3 single-span columns, positions 0 to 2 get a top offset and position 3
        // (3 + 1 > 3) does not. The position bound keeps the sum short.
        if(itemPosition <= gridLayoutManager.spanCount &&
                getFirstRowSpans(gridLayoutManager.spanSizeLookup, itemPosition) + spanSize <= gridLayoutManager.spanCount) {
            outRect.top = itemOffset
        }
        outRect.bottom = itemOffset
    }

    private fun getFirstRowSpans(spanSizeLookup: GridLayoutManager.SpanSizeLookup, itemPosition: Int) : Int =
            (0 until itemPosition).map { spanSizeLookup.getSpanSize(it) }.sum()

    private fun isLeftEdge(spanIndex: Int): Boolean = spanIndex == 0

    private fun isRightEdge(spanIndex: Int, itemSpanSize: Int, spanCount: Int): Boolean =
            spanIndex + itemSpanSize == spanCount
}
