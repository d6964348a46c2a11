/*
 * Draws an image whose shadow is shown or hidden by animating translationZ between 0 and an
 * elevation read from XML. An outline provider gives that shadow a rounded-rectangle shape using
 * the corner radius from the same attributes.
 */
package com.gardatix.phoenix

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

private const val SHADOW_ANIMATION_DURATION = 300L

class ShadowImageView : AppCompatImageView {

    /**
     * Only the other two values come from attributes. minShadowElevation stays 0, so hideShadow
     * always animates translationZ back to 0.
     */
    private var minShadowElevation = 0f
    private var maxShadowElevation = 0f
    private var shadowCornerRadius = 0f

    constructor(context: Context) : super(context) {
        initOutlineProvider()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initOutlineProvider()
        parseAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initOutlineProvider()
        parseAttributes(attrs)
    }

    private fun parseAttributes(attrs: AttributeSet?) {
        attrs?.let { attributeSet ->
            context.obtainStyledAttributes(attributeSet, R.styleable.ShadowImageView, 0, 0).apply {
                // Both dimensions default to 0, so without these attributes, or with the
                // one-argument constructor, showShadow also animates to 0.
                shadowCornerRadius = getDimension(R.styleable.ShadowImageView_shadowCornerRadius, 0f)
                maxShadowElevation = getDimension(R.styleable.ShadowImageView_shadowElevation, 0f)
                recycle()
            }
        }
    }

    fun showShadow(animationDuration: Long = SHADOW_ANIMATION_DURATION) =
        animateShadowTo(maxShadowElevation, animationDuration = animationDuration)

    fun hideShadow(animationDuration: Long = SHADOW_ANIMATION_DURATION) =
        animateShadowTo(minShadowElevation, animationDuration = animationDuration)

    /**
     * Each call starts a new ViewPropertyAnimator run from the current translationZ, so a show
     * followed quickly by a hide reverses from wherever the shadow had reached.
     */
    private fun animateShadowTo(value: Float, animationDuration: Long = SHADOW_ANIMATION_DURATION) =
        animate().translationZ(value).setDuration(animationDuration).start()

    private fun initOutlineProvider() {
        // The radius is read each time getOutline runs, so a value parsed after this provider is
        // installed still applies. The outline uses the measured size, so it is empty before
        // measurement.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    view.measuredWidth,
                    view.measuredHeight,
                    shadowCornerRadius
                )
            }
        }
    }
}
