/*
 * Animates a view's layout width linearly from startWidth to targetWidth over the given duration,
 * reassigning its layout params each frame so the view lays out again.
 */
package com.gardatix.phoenix.animation

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

class ResizeAnimation(
        val startWidth: Int,
        val targetWidth: Int,
        val view: View,
        duration: Long) : Animation() {

    override fun willChangeBounds(): Boolean = true

    init {
        setDuration(duration)
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        // Example: start 100, target 300 and interpolatedTime 0.25 give 100 + 200 * 0.25 = 150
        // pixels.
        layoutParams.width = (startWidth + (targetWidth - startWidth) * interpolatedTime).toInt()
        view.layoutParams = layoutParams
    }
}
