/*
 * Arranges keypad buttons in a three-column grid. Button height and spacing come from XML
 * attributes, and button width is derived from the available width. readAttrs runs at
 * construction. onMeasure counts the visible rows, computes securityButtonWidth and measures every
 * child to an exact size. onLayout then places the visible children row by row using that stored
 * width, so it relies on measurement having run first.
 */
package com.gardatix.phoenix.securityv2.ui.keypad

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.gardatix.phoenix.extensions.children
import com.gardatix.phoenix.securityv2.R

private const val SECURITY_BUTTONS_COUNT: Int = 12
private const val SECURITY_BUTTONS_COLUMN_COUNT: Int = 3

class SecurityKeypadLayout : ViewGroup {

    private var horizontalSpacing: Int = 0

    private var verticalSpacing: Int = 0

    private var securityButtonWidth: Int = 0

    private var securityButtonHeight: Int = 0

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttrs(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        readAttrs(attrs)
    }

    /**
     * This constructor reads no attributes, so spacing and button height stay 0.
     */
    constructor(context: Context?) : super(context)

    private fun readAttrs(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(
                it,
                R.styleable.SecurityV2KeypadLayout,
                0,
                0
            ).apply {
                horizontalSpacing = getDimension(R.styleable.SecurityV2KeypadLayout_horizontalItemSpacing, 0f).toInt()
                verticalSpacing = getDimension(R.styleable.SecurityV2KeypadLayout_verticalItemSpacing, 0f).toInt()
                securityButtonHeight = getDimension(R.styleable.SecurityV2KeypadLayout_securityButtonHeight, 0f).toInt()
                recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Visible children are grouped in threes. For example, 10 visible buttons give chunks of
        // 3, 3, 3 and 1, which makes 4 rows.
        val numberOfVisibleRowsToDisplay = children
                .asSequence()
                .filter { it.visibility != View.GONE }
                .chunked(SECURITY_BUTTONS_COLUMN_COUNT)
                .count()

        // With height 60, spacing 8, 4 rows and no padding, this gives 60*4 + 8*3 = 264.
        val desiredHeight =
                securityButtonHeight * numberOfVisibleRowsToDisplay +
                verticalSpacing * (numberOfVisibleRowsToDisplay - 1) +
                paddingTop +
                paddingBottom

        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)

        // The width left after padding and the two gaps is split across three columns, and integer
        // division drops any remainder. For example, 360 wide with spacing 12 gives (360 - 24) / 3
        // = 112.
        securityButtonWidth = (desiredWidth - paddingStart - paddingEnd - horizontalSpacing * (SECURITY_BUTTONS_COLUMN_COUNT - 1)) / SECURITY_BUTTONS_COLUMN_COUNT

        // Every child is measured at the exact button size, including GONE ones.
        children.forEach { child ->
            child.measure(
                    MeasureSpec.makeMeasureSpec(securityButtonWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(securityButtonHeight, MeasureSpec.EXACTLY)
            )
        }

        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The count includes GONE children, so hiding buttons passes this check, but adding or
        // removing buttons fails it.
        if (childCount != SECURITY_BUTTONS_COUNT) {
            throw IllegalStateException("SecurityKeypadLayout expects $SECURITY_BUTTONS_COUNT security button child views")
        }

        var securityButtonLeft: Int
        var securityButtonTop = paddingTop

        children
            .asSequence()
            .filter { it.visibility != View.GONE }
            .chunked(SECURITY_BUTTONS_COLUMN_COUNT)
            .forEach { rowChildren ->
                securityButtonLeft = paddingStart
                // Each row starts at the start padding and steps right by one button width plus
                // the horizontal gap per child.
                rowChildren.forEach { child ->
                child.layout(
                        securityButtonLeft,
                        securityButtonTop,
                        securityButtonLeft + securityButtonWidth,
                        securityButtonTop + securityButtonHeight
                )

                securityButtonLeft += securityButtonWidth + horizontalSpacing
            }

            // The layout moves down a row only after every child of the current row is placed.
            securityButtonTop += securityButtonHeight + verticalSpacing
        }
    }

    // While disabled, all touches are intercepted so the buttons don't receive them
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (this.isEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }
    }
}
