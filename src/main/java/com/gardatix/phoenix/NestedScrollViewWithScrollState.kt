/*
 * Forwards each vertical scroll position from onScrollChanged to the one listener set through
 * WithScrollState. A new setListener call replaces the previous listener. Until one is set, scroll
 * changes are handled only by NestedScrollView.
 */
package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

open class NestedScrollViewWithScrollState : NestedScrollView, WithScrollState {
    private var listener: ((Int) -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.invoke(t)
    }
}
