/*
 * Vertical LinearLayoutManager that refuses both requestChildRectangleOnScreen overloads. A child
 * asking to be brought on screen, for example when it gains focus, therefore never scrolls the
 * RecyclerView.
 */
package com.gardatix.phoenix

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NoFocusScrollingLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)

    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean) = false

    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean) = false
}
