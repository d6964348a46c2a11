/*
 * Lays out visible children in a row or column with a fixed offset between them. It centres the
 * whole group along the orientation and centres each child across it. onMeasure lets LinearLayout
 * measure, then adds the gaps to the size along the orientation. onLayout replaces LinearLayout's
 * placement, starting from getInitialLocalOffset. Only children passing isValid take space or
 * gaps.
 */
package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.gardatix.phoenix.extensions.children
import kotlin.math.max
import kotlin.math.min

class OffsettingLinearLayout : LinearLayout {
    /**
     * Gap in pixels between neighbouring valid children, read from the offset attribute; it is 0
     * when the attribute is absent or the view is built in code.
     */
    private var offset: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttrs(attrs)
    }

    private fun readAttrs(attrs: AttributeSet?) {
        val values = attrs?.let { context.obtainStyledAttributes(it, R.styleable.OffsettingLinearLayout, 0, 0) }
        values?.let {
            offset = it.getDimensionPixelSize(R.styleable.OffsettingLinearLayout_offset, 0)

            it.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Gaps exist only between children: 3 valid children with offset 8 add 16, while none or
        // one add 0.
        val paddingBetweenItems = max(0, (children.filter { it.isValid() }.count() - 1) * offset)
        // Only the size along the orientation grows, capped at an EXACTLY or AT_MOST spec.
        setMeasuredDimension(calculateSize(measuredWidth, paddingBetweenItems, widthMeasureSpec, LinearLayout.HORIZONTAL),
                calculateSize(measuredHeight, paddingBetweenItems, heightMeasureSpec, LinearLayout.VERTICAL))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var currentOffset = getInitialLocalOffset()
        children.forEach { child ->
            if (child.isValid()) {
                if (orientation == LinearLayout.VERTICAL) {
                    // Cross-axis centring within the padding: a width of 100, no padding and a
                    // child of width 40 give a left edge of 30.
                    val paddingLeft = (measuredWidth - paddingStart - paddingEnd - child.measuredWidth) / 2 + paddingStart
                    child.layout(
                            paddingLeft,
                            currentOffset,
                            paddingLeft + child.measuredWidth,
                            currentOffset + child.measuredHeight)
                    // The next child starts one offset after this child's far edge.
                    currentOffset = child.bottom + offset
                } else {
                    val paddingTop = (measuredHeight - paddingTop - paddingBottom - child.measuredHeight) / 2 + paddingTop
                    child.layout(
                            currentOffset,
                            paddingTop,
                            currentOffset + child.measuredWidth,
                            paddingTop + child.measuredHeight)
                    currentOffset = child.right + offset
                }
            } else {
                // Children that fail isValid get an empty rect and add no gap.
                child.layout(0, 0, 0, 0)
            }
        }
    }

    private fun calculateSize(initialSize: Int, paddingBetweenItems: Int, sizeMeasureSpec: Int, orientationWithPadding: Int): Int {
        var size = initialSize
        if (orientation == orientationWithPadding) {
            size += paddingBetweenItems
            if (MeasureSpec.getMode(sizeMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                // Example: a measured height of 100 plus 16 of gaps under AT_MOST 110 gives 110;
                // under UNSPECIFIED it stays 116.
                size = min(size, MeasureSpec.getSize(sizeMeasureSpec))
            }
        }
        return size
    }

    private fun getInitialLocalOffset(): Int {
        val visibleCount = children.filter { it.isValid() }.count()
        val offsetBetweenItems = offset * visibleCount
        // Sum of the sizes plus one offset fewer than the count: heights 40 and 60 with offset 10
        // give 110.
        val packedChildrenSize = max(0, children.filter { it.isValid() }.sumBy { if (orientation == LinearLayout.VERTICAL) it.measuredHeight else it.measuredWidth } + offsetBetweenItems - offset)
        return if (orientation == LinearLayout.VERTICAL)
            // Centres the group: a height of 200 with no padding gives a start of (200 - 110) / 2
            // = 45. A group larger than the space starts before the padding edge.
            paddingTop + (measuredHeight - paddingTop - paddingBottom - packedChildrenSize) / 2
        else paddingStart + (measuredWidth - paddingStart - paddingEnd - packedChildrenSize) / 2
    }
}
