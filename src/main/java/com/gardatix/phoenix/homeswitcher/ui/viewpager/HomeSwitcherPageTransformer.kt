/*
 * Scales and fades each home card in the pager by how far that card sits from the centred slot.
 * The slot index is worked out from pixel offsets rather than from the position argument. A
 * position is the view's left edge, measured from the scrolled content start, divided by the
 * pager's inner width. While the pager rests at scroll zero, the first transformed view is drawn
 * full size and off-centre views are shrunk after that. During scrolling, size and alpha shrink in
 * proportion to the distance from the centre.
 */
package com.gardatix.phoenix.homeswitcher.ui.viewpager

import android.content.res.Resources
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.gardatix.phoenix.extensions.getFloatDimension
import com.gardatix.phoenix.extensions.setScaleAndAlpha
import com.gardatix.phoenix.homeswitcher.R

class HomeSwitcherPageTransformer(private val viewPager: ViewPager, val resources: Resources) :
    ViewPager.PageTransformer {

    private val scaleFactor = resources.getFloatDimension(R.dimen.homeswitcher_viewpager_unselectedItem_scaleFactor)
    private val translationFactor = resources.getFloatDimension(R.dimen.homeswitcher_viewpager_unselectedItem_translationFactor)
    var isFirstPageRendering = true

    override fun transformPage(view: View, position: Float) {
        val viewPagerWidth = viewPager.measuredWidth - viewPager.paddingLeft - viewPager.paddingRight
        val scrollOffset = viewPager.scrollX
        // With the pager scrolled by 500px, a view whose left edge is at 500 + paddingLeft gives
        // 0, so it is centred.
        val viewOffset = view.left - (viewPager.paddingLeft + scrollOffset)
        val currentPage = viewOffset.toFloat() / viewPagerWidth

        if (scrollOffset == 0) {
            // no scrolling part
            val needChangeScale = (currentPage != 0f) && !isFirstPageRendering
            val scale = if (needChangeScale) scaleFactor else FULL_HOME_CARD_HEIGHT_FACTOR
            val alpha = if (needChangeScale) TRANSPARENT_HOME_ALPHA else OPAQUE_HOME_ALPHA
            view.setScaleAndAlpha(scale, alpha)
            isFirstPageRendering = false
        } else {
            // scrolling part
            isFirstPageRendering = true
            var scale: Float
            var alpha: Float

            if (currentPage < -1 || currentPage > 1) {
                // item invisible
                scale = scaleFactor
                alpha = TRANSPARENT_HOME_ALPHA
            } else if (currentPage == 0f) {
                // item centered
                scale = FULL_HOME_CARD_HEIGHT_FACTOR
                alpha = OPAQUE_HOME_ALPHA
            } else {
                // item partially visible
                scale = FULL_HOME_CARD_HEIGHT_FACTOR - (Math.abs(translationFactor * currentPage))
                // At currentPage 0.5, alpha is 1 − 0.55 × 0.5 = 0.725; at ±1 it reaches 0.45,
                // which matches the invisible-item value.
                alpha = OPAQUE_HOME_ALPHA - (TRANSPARENT_HOME_ALPHA_TRANSLATION_FACTOR * Math.abs(currentPage))
            }
            view.setScaleAndAlpha(scale, alpha)
        }
    }
}
