/*
 * Wraps an ExpandingRecyclerView and an image in a vertical layout inflated from
 * view_expanding_actions, with the image acting as an expand/collapse toggle. Sizing attributes
 * from the ExpandingRecyclerView styleable are forwarded to the inner list at construction, ending
 * with setMaxItemHeight so the collapsed limit uses the values just set. initView then wires the
 * grid, the decoration, the adapter and its data observer, and attaches the click handler.
 * showExpandingImage compares an item count with the collapsed capacity.
 */
package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.extensions.flip
import com.gardatix.phoenix.extensions.show

class ExpandingActionsView : LinearLayout {

    /**
     * Lazy lookups find children of the inflated layout, so they must not be touched before the
     * constructor's inflate call.
     */
    private val expandingActions by lazy { findViewById<ExpandingRecyclerView>(R.id.expandingActions_recyclerView) }
    private val expandImage by lazy { findViewById<ImageView>(R.id.expandingActions_imageView) }

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_expanding_actions, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_expanding_actions, this, true)
        readAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_expanding_actions, this, true)
        readAttrs(attrs)
    }

    /**
     * The observer is registered only after the adapter is set, because
     * registerAdapterDataObserver registers on the current adapter and does nothing when it is
     * null.
     */
    fun <T, VH: RecyclerView.ViewHolder> initView(
        gridLayoutManager: GridLayoutManager,
        itemDecoration: EdgeIncludingItemSpacingDecoration,
        listAdapter: ListAdapter<T, VH>,
        onExpandedStateChange: ((Boolean) -> Unit)? = null
    ) {
        expandingActions.run {
            layoutManager = gridLayoutManager
            addItemDecoration(itemDecoration)
            adapter = listAdapter
            registerAdapterDataObserver()
        }

        expandImage.setOnClickListener {
            // This is the state before the click; while a height animation runs it reads false, so
            // such a click expands.
            val isExpanded = expandingActions.isExpanded()
            toggleExpansion(isExpanded)
            expandImage.flip(!isExpanded)
            onExpandedStateChange?.let { it(!isExpanded) }
        }
    }

    private fun readAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandingRecyclerView, 0, 0)
            setItemHeight(typedArray.getDimension(R.styleable.ExpandingRecyclerView_itemHeight, 0f).toInt())
            // -1 marks an absent attribute, and the matching count is then left unchanged.
            typedArray.getInt(R.styleable.ExpandingRecyclerView_maxVerticalItemsCount, -1).let { count ->
                if (count != -1) {
                    setMaxVerticalItemsCount(count)
                    // One padding per row plus one extra.
                    setMaxPaddingCount(count + 1)
                }
            }

            typedArray.getInt(R.styleable.ExpandingRecyclerView_maxHorizontalItemsCount, -1).let { count ->
                if (count != -1) {
                    setMaxHorizontalItemsCount(count)
                }
            }
            // Must follow the height and count setters, since the maximum height is computed from
            // them.
            setMaxItemHeight()

            typedArray.recycle()
        }
    }

    private fun toggleExpansion(isExpanded: Boolean) {
        if (isExpanded) {
            expandingActions.collapse()
        } else {
            expandingActions.expand()
        }
    }

    private fun setItemHeight(itemHeight: Int) {
        expandingActions.setItemHeight(itemHeight)
    }

    private fun setMaxVerticalItemsCount(maxVerticalItemsCount: Int) {
        expandingActions.setMaxVerticalItemsCount(maxVerticalItemsCount)
    }

    private fun setMaxHorizontalItemsCount(maxHorizontalItemsCount: Int) {
        expandingActions.setMaxHorizontalItemsCount(maxHorizontalItemsCount)
    }

    private fun setMaxPaddingCount(maxPaddingCount: Int) {
        expandingActions.setMaxPaddingCount(maxPaddingCount)
    }

    private fun setMaxItemHeight() {
        expandingActions.setMaxItemHeight()
    }

    fun showExpandingImage(itemCount: Int) {
        // For example, 2 rows of 4 columns hold 8 items, so 9 items show the image and 8 do not.
        expandImage.show(expandingActions.maxVisibleItems() < itemCount)
    }
}
