/*
 * Passes the vertical scroll position to one optional listener each time the scroll view scrolls.
 */
package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

open class ScrollViewWithScrollState : ScrollView, WithScrollState {

    /**
     * Holds a single callback. setListener replaces any earlier one, and scrolls that happen
     * before it is set go unreported.
     */
    private var listener: ((scrollHeight: Int) -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setListener(listener: (scrollHeight: Int) -> Unit) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Hands over t, the new top scroll offset, after the base class has handled the change.
        listener?.invoke(t)
    }
}
