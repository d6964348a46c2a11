/*
 * Arranges keypad children in a fixed grid. readAttrs reads spacing and row height from XML, and
 * onMeasure works out the column width from the given width and the row count from the visible
 * children. onLayout then places the visible children row by row, using the width stored during
 * measure, so it relies on onMeasure having run first. While disabled, the layout intercepts every
 * touch, so its children receive none.
 */
package com.gardatix.phoenix.security.ui.keypad

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.gardatix.phoenix.extensions.children
import com.gardatix.phoenix.security.R

/**
 * Lays out the visible keypad buttons in rows of [SECURITY_BUTTONS_COLUMN_COUNT] equally wide cells.
 * Expects exactly [SECURITY_BUTTONS_COUNT] child views.
 */
class SecurityKeypadLayout : ViewGroup {
    /**
     * Spacings and button height come only from XML attributes; with the one-argument constructor
     * they stay 0.
     */
    private var horizontalSpacing = 0
    private var verticalSpacing = 0
    private var securityButtonHeight = 0
    private var securityButtonWidth = 0

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        readAttrs(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttrs(attrs)
    }

    private fun readAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.SecurityKeypadLayout, 0, 0)
            horizontalSpacing = a.getDimension(R.styleable.SecurityKeypadLayout_horizontalItemSpacing, 0f).toInt()
            verticalSpacing = a.getDimension(R.styleable.SecurityKeypadLayout_verticalItemSpacing, 0f).toInt()
            securityButtonHeight = a.getDimension(R.styleable.SecurityKeypadLayout_securityButtonHeight, 0f).toInt()
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: 12 visible children give 4 rows; with a 60px height, 8px spacing and no
        // padding, the height is 4*60 + 3*8 = 264. With no visible children the row count is 0,
        // and the result is the padding minus one verticalSpacing.
        val heightSize = children
            .asSequence()
            .filter { it.visibility != View.GONE }
            .chunked(SECURITY_BUTTONS_COLUMN_COUNT)
            .count()
            .let { rowsCount ->
                rowsCount * securityButtonHeight + (rowsCount - 1) * verticalSpacing + paddingTop + paddingBottom
            }
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Example: width 300, no padding and spacing 12 give (300 - 24) / 3 = 92; integer division
        // drops any remainder, leaving spare pixels at the end edge.
        securityButtonWidth = (widthSize - paddingStart - paddingEnd -
                (SECURITY_BUTTONS_COLUMN_COUNT - 1) * horizontalSpacing) / SECURITY_BUTTONS_COLUMN_COUNT
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(securityButtonWidth, MeasureSpec.EXACTLY)
        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(securityButtonHeight, MeasureSpec.EXACTLY)
        // Gone children are measured too.
        children
            .forEach { it.measure(childWidthMeasureSpec, childHeightMeasureSpec) }
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // This count includes gone children, while only visible ones are placed below.
        if (childCount != SECURITY_BUTTONS_COUNT) {
            throw IllegalStateException("SecurityKeypadLayout expects 12 security button child views")
        }
        var childLeft: Int
        var childTop = paddingTop
        children
            .asSequence()
            .filter { it.visibility != View.GONE }
            .chunked(SECURITY_BUTTONS_COLUMN_COUNT)
            .forEach { securityButtonsChunk ->
                childLeft = paddingStart
                securityButtonsChunk.forEach {
                    it.layout(childLeft, childTop, childLeft + securityButtonWidth, childTop + securityButtonHeight)
                    childLeft += securityButtonWidth + horizontalSpacing
                }
                childTop += securityButtonHeight + verticalSpacing
            }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }
    }
}
