package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.extensions.animateViewHeight

/**
 * Extra bottom padding counted in items, and the start position as an index.
 */
private const val EXTRA_BOTTOM_PADDING_COUNT = 1
private const val START_POSITION = 0
/**
 * Distinct state codes; keep the three values unique.
 */
private const val COLLAPSED = 0
private const val EXPANDED = 1
private const val TRANSITIONING = 2

/**
 * A [RecyclerView] descendant that has expanding behavior.
 * When collapsed it is at most as high as maxVerticalItemsCount rows; when expanded
 * it is high enough to show all of its adapter items.
 */
class ExpandingRecyclerView : EdgeIncludingRecyclerView {

    //0 = collapsed, 1 = expanded, 2 = height animation running
    private var expandedState: Int = COLLAPSED

    //Height of one RecyclerView Item
    private var itemHeight = 0

    //RecyclerView.Item max visible count in vertical direction.
    //If there are more RecyclerView.Items that should not be visible
    //on screen, they can be accessed by scrolling
    private var maxVerticalItemsCount = 0

    //RecyclerView.Item count in horizontal direction (columns)
    private var maxHorizontalItemsCount = 0

    //Count of paddings included in the collapsed max height
    private var maxPaddingCount = 0

    //RecyclerView max Height allowed on screen.
    //If it has more Items that exceed the max height,
    //they can be accessed by scrolling
    private var maxHeight = 0

    //Set at detach so the observer is registered again at the next attach
    private var reRegisterObserverOnAttach = false

    private val adapterDataObserver: RecyclerView.AdapterDataObserver
            = object : RecyclerView.AdapterDataObserver() {

        /**
         * Scroll ExpandingRecyclerView to the top only if the inserted item is at position 0.
         */
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Only insertions at the front scroll back, so a new first item is visible.
            if (positionStart == START_POSITION)
                layoutManager?.scrollToPosition(START_POSITION)
        }
    }

    constructor(context: Context) : super(context) {
        // No overscroll glow.
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getExpandedWidth(widthMeasureSpec)
        // While the height animation runs, the given height is used as is instead of being
        // recomputed from the items.
        if (expandedState == TRANSITIONING) {
            setMeasuredDimension(width, View.MeasureSpec.getSize(heightMeasureSpec))
            return
        }

        val childrenHeight = calculateHeight()
        val height = when (expandedState) {
            // When expanded, the view shows all rows. Otherwise the height is capped at maxHeight
            // but never exceeds the content.
            EXPANDED -> childrenHeight
            else -> Math.min(maxHeight, childrenHeight)
        }
        setMeasuredDimension(width, height)
    }

    fun expand() {
        // The state is set to 2 before animating so onMeasure stops computing its own height. The
        // completion callback sets the final state.
        expandedState = TRANSITIONING
        animateViewHeight(height, calculateHeight()) {
            expandedState = EXPANDED
        }
    }

    fun collapse() {
        expandedState = TRANSITIONING
        animateViewHeight(height, maxHeight) {
            expandedState = COLLAPSED
        }
    }

    /**
     * Returns false during the animation (state 2).
     */
    fun isExpanded(): Boolean = expandedState == EXPANDED

    fun maxVisibleItems(): Int {
        // For example, 2 rows and 4 columns give 8.
        return maxVerticalItemsCount * maxHorizontalItemsCount
    }

    /**
     * Calculates view height based on the count of items and the count of columns,
     * with one padding per row plus one extra padding.
     */
    private fun calculateHeight(): Int {
        // With no adapter, the height is 0.
        val actionsCount = adapter?.itemCount ?: return 0
        // Rows = ceil(items / columns), and paddings = rows + 1. For example, 7 items, 3 columns,
        // itemHeight 48 and padding 8 give 3*48 + 4*8 = 176.
        val height = Math.ceil(actionsCount.toDouble() / maxHorizontalItemsCount).toInt()
        val offset = (Math.ceil(actionsCount.toDouble() / maxHorizontalItemsCount) + EXTRA_BOTTOM_PADDING_COUNT).toInt()
        return (height * itemHeight) + (offset * paddingSize)
    }

    fun setItemHeight(itemHeight: Int) {
        this.itemHeight = itemHeight
    }

    fun setMaxVerticalItemsCount(maxVerticalItemsCount: Int) {
        this.maxVerticalItemsCount = maxVerticalItemsCount
    }

    fun setMaxHorizontalItemsCount(maxHorizontalItemsCount: Int) {
        this.maxHorizontalItemsCount = maxHorizontalItemsCount
    }

    fun setMaxPaddingCount(maxPaddingCount: Int) {
        this.maxPaddingCount = maxPaddingCount
    }

    fun setMaxItemHeight() {
        // Reads paddingSize as it is now, so it must be called after the attributes of this view
        // are read.
        maxHeight = (maxVerticalItemsCount * itemHeight) + (maxPaddingCount * paddingSize)
    }

    fun registerAdapterDataObserver() {
        adapter?.registerAdapterDataObserver(adapterDataObserver)
    }

    private fun unregisterDataObserver() {
        adapter?.unregisterAdapterDataObserver(adapterDataObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (reRegisterObserverOnAttach) {
            reRegisterObserverOnAttach = false
            registerAdapterDataObserver()
        }
    }

    override fun onDetachedFromWindow() {
        // The observer is registered again by a later attach.
        unregisterDataObserver()
        reRegisterObserverOnAttach = true
        super.onDetachedFromWindow()
    }
}
