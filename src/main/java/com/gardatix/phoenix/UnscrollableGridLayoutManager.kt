/*
 * Grid layout manager whose vertical scroll check always returns false, so its RecyclerView never
 * scrolls vertically.
 */
package com.gardatix.phoenix

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class UnscrollableGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically() = false
}
