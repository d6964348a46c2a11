/*
 * Swaps a large title for a toolbar title as a NestedScrollView scrolls, fading one view out and
 * the other in, and reports each swap to an optional listener.
 */
package com.gardatix.phoenix

import android.view.View

import androidx.core.widget.NestedScrollView

import com.gardatix.phoenix.extensions.fadeIn
import com.gardatix.phoenix.extensions.fadeOut

class ToolbarTitleAnimator(
    private val title: View,
    private val toolbarTitle: View,
    private var isToolbarTitleVisible: Boolean = false,
    private val toolbarVisibleListener: ((isVisible: Boolean) -> Unit)? = null
) : NestedScrollView.OnScrollChangeListener {

    /**
     * Worked out once, on the first scroll, from the title's position at that moment; for example,
     * y = 200 and height = 80 give a threshold of 240.
     */
    private val visibleThresholdY by lazy {
        title.y + title.height * 0.5f
    }

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The flag makes each fade run only when the scroll crosses the threshold, not on every
        // scroll event.
        if (scrollY < visibleThresholdY) {
            if (isToolbarTitleVisible) {
                isToolbarTitleVisible = false
                toolbarTitle.fadeOut(FADE_ANIMATION_DURATION)
                title.fadeIn(FADE_ANIMATION_DURATION)
                toolbarVisibleListener?.invoke(false)
            }
        } else {
            if (!isToolbarTitleVisible) {
                isToolbarTitleVisible = true
                toolbarTitle.fadeIn(FADE_ANIMATION_DURATION)
                title.fadeOut(FADE_ANIMATION_DURATION)
                toolbarVisibleListener?.invoke(true)
            }
        }
    }
}
