package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that reports its vertical scroll offset (pixels scrolled from the top) after every
 * scroll to each listener added.
 */
open class RecyclerViewWithScrollState : RecyclerView {

    private val verticalScrollListeners = mutableListOf<(scrollY: Int) -> Unit>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun addOnVerticalScrollChangedListener(listener: (scrollY: Int) -> Unit) {
        verticalScrollListeners.add(listener)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val scrollY = computeVerticalScrollOffset()
        verticalScrollListeners.forEach { it(scrollY) }
    }
}
