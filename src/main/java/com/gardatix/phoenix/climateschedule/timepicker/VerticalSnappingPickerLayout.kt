/*
 * Implements a vertical wheel picker: one inflated TextView per submitted item is stacked and
 * centered horizontally, with the first item's center on the view's vertical midpoint. Dragging is
 * turned into pixel amounts by ScrollTracker and applied through scrollItemsBy, which shifts each
 * child's top and bottom directly. On release, ScrollAnimator sends the distance of the closest
 * child back through the same scrollItemsBy path. After each move, every child's scale, alpha and
 * vertical offset are recomputed from its distance to the midpoint. halfHeight comes from
 * onSizeChanged, so distances and transforms depend on a size pass having happened.
 */
package com.gardatix.phoenix.climateschedule.timepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardatix.phoenix.climateschedule.R
import com.gardatix.phoenix.extensions.children
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * An ACTION_UP within this many pixels of its ACTION_DOWN counts as a tap, not a drag.
 */
private const val CLICK_MOVEMENT_THRESHOLD = 5
private const val SNAP_DURATION = 150L

/**
 * A vertical snapping picker layout.
 *
 * At the center vertical point, the selected item resides. The distance from the center
 * of an item to the center vertical point changes the item's transform
 * parameters.
 *
 * Each [PickerItem.item] is shown with the text got from [PickerItem.textProvider].
 *
 * To update the items:
 * call [submitItems].
 *
 * Supported attributes:
 * app:textViewLayoutResourceId
 * app:itemSpacing
 */
class VerticalSnappingPickerLayout<E> : ViewGroup {

    private val scrollTracker = ScrollTracker()
    /**
     * Center line for all distance checks and the divisor for offset percentages; it stays 0 until
     * the first size change.
     */
    private var halfHeight = 0F
    /**
     * Inflated once per item; its root must be a TextView because getChildTextView casts every
     * child.
     */
    private var textViewLayoutResourceId = 0
    private var itemSpacing: Int = 0
    private val itemScaleInterpolator = ItemScaleInterpolator()
    private val itemVerticalOffsetInterpolator = ItemVerticalOffsetInterpolator()
    private val itemAlphaInterpolator = ItemAlphaInterpolator()
    private var selectedText: TextView? = null
    /**
     * Y of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private var downEventY = 0F

    /**
     * Animated snaps go through the same path as finger drags, so they move children and update
     * transforms the same way.
     */
    private val scrollAnimator = ScrollAnimator(scrollConsumer = { scrolledAmount ->
        scrollItemsBy(scrolledAmount)
    })

    private var items: List<PickerItem<E>> = listOf()

    constructor(context: Context) : super(context) {
        // Scaled or offset items may draw outside their bounds, so child clipping is turned off.
        clipChildren = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        clipChildren = false
        readAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        clipChildren = false
        readAttrs(attrs)
    }

    private fun readAttrs(attrs: AttributeSet?) {
        attrs?.let { attributeSet ->
            val styledAttributes = context.obtainStyledAttributes(
                    attributeSet, R.styleable.VerticalSnappingPickerLayout, 0, 0)
            // A default of -1 means the attribute is absent, and the current value is kept.
            textViewLayoutResourceId = styledAttributes
                    .getResourceId(
                            R.styleable.VerticalSnappingPickerLayout_textViewLayoutResourceId,
                            -1
                    )
                    .let { if (it == -1) textViewLayoutResourceId else it }

            // Read as pixels and truncated to int; onLayout adds it between consecutive children.
            itemSpacing = styledAttributes
                    .getDimension(
                            R.styleable.VerticalSnappingPickerLayout_itemSpacing,
                            0F
                    )
                    .toInt()

            styledAttributes.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        halfHeight = h * 0.5f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Children are measured so that onLayout can use their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Scrolling shifts children's top and bottom directly, so a relayout without a bounds
        // change would reset them to the initial stack and lose the scroll position.
        if (!changed) return
        if (childCount == 0) return
        val centerX = width / 2
        // Example: height 400 and child height 60 give childY 170, so child 0 spans 170..230; with
        // spacing 10, child 1 starts at 240.
        var childY = halfHeight.toInt() - getChildAt(0).measuredHeight / 2
        children.forEach { child ->
            val childHalfWidth = child.measuredWidth / 2
            child.layout(
                    centerX - childHalfWidth,
                    childY,
                    centerX + childHalfWidth,
                    childY + child.measuredHeight
            )
            childY += child.measuredHeight + itemSpacing
        }
    }

    /**
     * Update the values
     *
     * @param items new list of items
     */
    fun submitItems(items: List<PickerItem<E>>) {
        this.items = items
        invalidateItemViews()
        // Runs after the views are reconciled; selectedText is cleared because it may refer to a
        // removed or rebound view.
        applyInitialChildViewTransformation()
        selectedText = null
    }

    private fun invalidateItemViews() {
        // Example: 5 items and 7 children give -2, so two views are removed; 3 items and 1 child
        // inflate 2 views.
        val deltaItemCount = items.size - childCount
        if (deltaItemCount < 0) {
            removeChildViews(deltaItemCount)
        } else {
            addChildViews(deltaItemCount)
        }

        items.forEachIndexed { index, childValue ->
            val childTextView = getChildTextView(index)
            childTextView.text = childValue.textProvider(childValue.item)
            childTextView.contentDescription = childTextView.text
        }
    }

    private fun addChildViews(deltaItemCount: Int) {
        val layoutInflater = LayoutInflater.from(context)
        repeat(deltaItemCount) {
            layoutInflater.inflate(textViewLayoutResourceId, this, true)
        }
    }

    private fun removeChildViews(deltaItemCount: Int) {
        // Views are removed from the front, and the remaining ones shift to lower indices.
        repeat(-deltaItemCount) { removeViewAt(0) }
    }

    /**
     * Posting defers the zero-distance scroll until queued layout work has run, so the transforms
     * use laid-out positions.
     */
    private fun applyInitialChildViewTransformation() = post {
        scrollItemsBy(0)
    }

    /**
     * The index must be a valid child index; the child's TextView is marked selected and a scroll
     * is animated by its distance from the center.
     */
    fun setSelectedItem(index: Int) {
        selectedText?.isSelected = false
        selectedText = getChildTextView(index)
        selectedText?.isSelected = true
        val childView = getChildAt(index)
        val distanceToSnap = getViewDistanceFromCenter(childView).toInt()
        scrollAnimator.animateScrollBy(distanceToSnap)
    }

    /**
     * Finds the child whose center is nearest the midpoint by absolute distance; !! assumes there
     * is at least one child.
     */
    private fun getSelectedView(): TextView {
        val closestChildIndexToCenter = children
                .mapIndexed { index, child -> index to getViewDistanceFromCenter(child) }
                .minBy { abs(it.second) }!!
                .first
        return getChildTextView(closestChildIndexToCenter)
    }

    /**
     * Uses the same nearest-child search but indexes into items, so it relies on children and
     * items matching one to one after submitItems.
     */
    fun getSelectedItem(): PickerItem<E> {
        val closestChildIndexToCenter = children
                .mapIndexed { index, child -> index to getViewDistanceFromCenter(child) }
                .minBy { abs(it.second) }!!
                .first
        return items[closestChildIndexToCenter]
    }

    /**
     * @return positive if the view is under the center, negative if above
     */
    private fun getViewDistanceFromCenter(view: View) = view.top + view.height * 0.5f - halfHeight

    private fun getChildTextView(index: Int) = getChildAt(index) as TextView

    /**
     * Returns true for every event so the whole gesture keeps coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startInteraction(event)
                downEventY = event.y
            }
            MotionEvent.ACTION_MOVE -> updateInteraction(event)
            MotionEvent.ACTION_CANCEL -> endInteraction()
            MotionEvent.ACTION_UP -> {
                endInteraction()
                // Example: down at 100 and up at 104 moves 4 px, which is within 5, so the touched
                // item is selected.
                if (abs(event.y - downEventY) <= CLICK_MOVEMENT_THRESHOLD) {
                    downEventY = 0F
                    selectClickedItem(event)
                }
            }
        }
        return true
    }

    private fun selectClickedItem(event: MotionEvent) {
        // Hit-tests on each child's layout top and bottom, not its translated y, and takes the
        // first match.
        val clickedChild = (0 until childCount).firstOrNull {
            val child = getChildAt(it)
            child != null && event.y >= child.top && event.y <= child.bottom
        }
        if (clickedChild != null) setSelectedItem(clickedChild)
    }

    private fun startInteraction(event: MotionEvent) {
        // A running snap is stopped so the finger takes over, and the parent is kept from
        // intercepting the drag.
        scrollAnimator.cancel()
        scrollTracker.resetWith(event)
        requestDisallowInterceptTouchEvent(true)
    }

    private fun updateInteraction(event: MotionEvent) {
        // Scroll amounts are truncated to whole pixels because top and bottom are ints.
        val scrolledAmount = scrollTracker.getScrollAmount(event).toInt()
        scrollItemsBy(scrolledAmount)
    }

    private fun endInteraction() {
        // Runs on both ACTION_UP and ACTION_CANCEL, so every gesture ends with a snap.
        snapClosestItem()
        requestDisallowInterceptTouchEvent(false)
    }

    private fun snapClosestItem() {
        // Without children, minBy would return null and !! would throw.
        if (childCount <= 0) return
        val snapDistance = children
                .map { getViewDistanceFromCenter(it) }
                .minBy { abs(it) }!!
        scrollAnimator.animateScrollBy(snapDistance.toInt())
        selectedText?.isSelected = false
        // Selection is taken from the current positions, which identifies the same closest child
        // that the snap centers.
        selectedText = getSelectedView()
        selectedText?.isSelected = true
    }

    /**
     * Each child moves by the same amount, then the transforms are recomputed from the new
     * positions.
     */
    private fun scrollItemsBy(scrolledAmount: Int) {
        children.forEach { child ->
            child.moveVerticallyBy(scrolledAmount)
            adjustChildViewOffsets()
        }
    }

    private fun adjustChildViewOffsets() {
        val centerY = halfHeight
        children.forEach { child ->
            val childCenterY = child.top + child.measuredHeight / 2
            val offsetFromCenter = childCenterY - centerY
            // Example: halfHeight 200 and a child center at 300 give 0.5; a child centered on the
            // midpoint gives 0.
            val offsetPercentage = offsetFromCenter / centerY
            child.offsetVertically(offsetPercentage)
            child.offsetScale(offsetPercentage)
            child.offsetAlpha(offsetPercentage)
        }
    }

    private fun View.offsetScale(offsetPercentage: Float) {
        // The absolute value gives items above and below the center the same scale at equal
        // distance.
        val scale = itemScaleInterpolator.getInterpolation(offsetPercentage.absoluteValue)
        this.scaleX = scale
        this.scaleY = scale
    }

    private fun View.offsetVertically(offsetPercentage: Float) {
        // The signed percentage is used, so items above and below the center can be pushed in
        // opposite directions; setting y stores the result as translation relative to top.
        val translationY = height * itemVerticalOffsetInterpolator.getInterpolation(offsetPercentage)
        y = top - translationY
    }

    private fun View.offsetAlpha(offsetPercentage: Float) {
        // The absolute value fades items equally on both sides of the center.
        alpha = itemAlphaInterpolator.getInterpolation(offsetPercentage.absoluteValue)
    }
}

/**
 * Top and bottom shift together, so the height is kept; reassigning layoutParams requests a new
 * layout pass.
 */
private fun View.moveVerticallyBy(y: Int) {
    val currentParams = layoutParams
    top += y
    bottom += y
    layoutParams = currentParams
}
