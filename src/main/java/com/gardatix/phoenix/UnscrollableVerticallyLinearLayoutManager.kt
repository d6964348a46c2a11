/*
 * A vertical LinearLayoutManager that reports it cannot scroll vertically, so its RecyclerView
 * does not scroll vertically.
 */
package com.gardatix.phoenix

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class UnscrollableVerticallyLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically() = false
}
