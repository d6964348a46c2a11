/*
 * Adds a listener that clears a RecyclerView's adapter when the view detaches from its window.
 */
package com.gardatix.phoenix.rooms.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

private const val SCROLL_START_POSITION = 0

internal fun RecyclerView.clearAdapterOnDetachedFromWindow() =
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            // Removing the listener first means it runs only once.
            removeOnAttachStateChangeListener(this)
            adapter = null
        }
    })
