package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

private const val TOOLBAR_INDEX = 0
private const val CHILD_VIEW_INDEX = 1

/**
 * A [LinearLayout] descendant that should be used as a wrapper for a screen that
 * uses both a toolbar and a scrollable content. Both the toolbar and the
 * scrollable content view should be immediate children of this view. The former
 * should come first and the latter should follow. The scrollable view should be a
 * [RecyclerViewWithScrollState] or implement [WithScrollState].
 *
 * The view will listen to scroll events and increase elevation of the toolbar as the content
 * is scrolled down, up to [R.dimen.elevation_toolbar_elevation] value.
 */
class ElevationToolbarLayout : LinearLayout {

    constructor(context: Context) : super(context) {
        // Lets children draw into this layout's padding instead of being clipped there.
        clipToPadding = false
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        clipToPadding = false
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        clipToPadding = false
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // In layout preview, the child checks and scroll wiring are skipped so the preview
        // renders.
        if (isInEditMode) {
            return
        }

        val toolbar = getChildAt(TOOLBAR_INDEX) ?: throw IllegalStateException("First child (toolbar) missing")
        // This is a pixel value. It caps the toolbar elevation.
        val elevation = resources.getDimension(R.dimen.elevation_toolbar_elevation)

        val wrappedView = getChildAt(CHILD_VIEW_INDEX) ?: throw IllegalStateException("Missing second (scrollable) child")
        // RecyclerViewWithScrollState is matched first, so it is wired through its own listener
        // even if it also matches WithScrollState.
        when (wrappedView) {
            is RecyclerViewWithScrollState -> wrappedView.addOnVerticalScrollChangedListener { scrollY ->
                scrollChanged(toolbar, scrollY, elevation)
            }
            is WithScrollState -> wrappedView.setListener { scrollY ->
                scrollChanged(toolbar, scrollY, elevation)
            }
            else -> throw IllegalStateException("Second child has unsupported view type")
        }
    }

    private fun scrollChanged(toolbar: View, scrollY: Int, maxElevation: Float) {
        // Elevation follows the scroll offset pixel for pixel up to the cap. With a max of 8,
        // scrollY 3 gives 3 and scrollY 20 gives 8.
        toolbar.elevation = minOf(scrollY.toFloat(), maxElevation)
    }
}
