package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.gardatix.phoenix.extensions.children

/**
 * Custom view that chunks its children and layouts the chunks side by side.
 * Number of children per chunk is fixed ([columnCount]). This view doesn't support columnSpan.
 *
 * Children's width is calculated to fill 100% of parent width. Children's height is set to [childHeight] px.
 * Horizontal space between children is [horizontalItemSpacing] px (default is 0).
 * Vertical space between children is [verticalItemSpacing] px (default is 0).
 *
 * This view intercepts all touches when disabled (has to be dispatched to the children manually if needed - use [children] extension).
 */
class StaggeredLayout : ViewGroup {

    private var horizontalSpacing = 0
    private var verticalSpacing = 0
    private var childHeight = 0
    private var columnCount = 1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttrs(attrs)
    }

    private fun readAttrs(attrs: AttributeSet?) {
        attrs?.run {
            context.obtainStyledAttributes(this, R.styleable.StaggeredLayout, 0, 0).run {
                horizontalSpacing = getDimension(R.styleable.StaggeredLayout_horizontalItemSpacing, 0f).toInt()
                verticalSpacing = getDimension(R.styleable.StaggeredLayout_verticalItemSpacing, 0f).toInt()
                childHeight = getDimension(R.styleable.StaggeredLayout_childHeight, 0f).toInt()
                // -1 means the attribute is absent, so columnCount keeps its default of 1.
                val column = getInt(R.styleable.StaggeredLayout_columnCount, -1)
                if (column != -1)
                    columnCount = column
                recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        /* Step 1: divide all children into rows according to column count */
        val chunkedChildren = getChunkedChildren()

        /* Step 2: measure every child. Width is flexible, height is fixed */

        // First, we have to get row count = required view height
        val rowsWithAtLeastOneVisibleChild = chunkedChildren.filter { it.any { it.visibility != View.GONE } }
        // Chunking ignores visibility, so GONE children still take their slot in a row. A row
        // whose children are all GONE takes no height and no spacing.
        val rowCount = rowsWithAtLeastOneVisibleChild.count()

        // Then, measure width of the parent
        val width = View.MeasureSpec.getSize(widthMeasureSpec)

        // No need to measure if there are no visible children
        if (rowCount == 0) {
            // With no visible rows the height is 0, and padding is not added.
            setMeasuredDimension(width, 0)
            return
        }

        // For example, childHeight 100, 3 rows, verticalSpacing 8 and no padding give 100*3 + 8*2
        // = 316.
        val height = childHeight * rowCount + verticalSpacing * (rowCount - 1) + paddingTop + paddingBottom

        val childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY)
        chunkedChildren.forEach { childrenInRow ->
            val visibleChildrenInRow = childrenInRow.count { it.visibility != View.GONE }

            if (visibleChildrenInRow == 0) return@forEach

            // Visible children in a row share the full width. A row with fewer visible children
            // gets wider children.
            val childWidth = getViewWidthPerRow(width, visibleChildrenInRow)
            val childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY)

            childrenInRow.filter { it.visibility != View.GONE }.forEach { view -> view.measure(childWidthMeasureSpec, childHeightMeasureSpec) }
        }

        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var nextTop = paddingTop

        getChunkedChildren().forEach { childrenInRow ->
            val visibleChildrenInRow = childrenInRow.filter { it.visibility != View.GONE }
            if (visibleChildrenInRow.isEmpty()) return@forEach

            var left = paddingStart
            visibleChildrenInRow.forEach { child ->
                child.layout(left, nextTop, left + child.measuredWidth, nextTop + child.measuredHeight)
                left = child.right + horizontalSpacing
            }
            // Rows advance by the fixed childHeight, the same value used in measuring, so layout
            // matches the measured height.
            nextTop += childHeight + verticalSpacing
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // While disabled, every touch is intercepted and children receive none.
        return if (isEnabled) super.onInterceptTouchEvent(ev) else true
    }

    private fun getViewWidthPerRow(parentWidth: Int, visibleChildrenInRow: Int): Int {
        // Integer division drops the remainder. For example, (1000 - 10*2) / 3 = 326 leaves 2 px
        // unused at the end.
        return (parentWidth - paddingStart - paddingEnd - horizontalSpacing * (visibleChildrenInRow - 1)) / visibleChildrenInRow
    }

    private fun getChunkedChildren(): Sequence<List<View>> {
        return children.asSequence().chunked(columnCount)
    }
}
