/*
 * Moves the single child view with two animations played one after the other.
 * startTextViewAnimation plays animationFrom0To100. When that ends, animationFrom100To0 starts if
 * isAnimating is still set, and when that one ends the registered AnimationStateListener is told.
 * So one full cycle gives one callback, and the caller decides whether to restart.
 * clearTextViewAnimation turns isAnimating off, drops the listener and stops the child. The view
 * is disabled and ignores touches.
 */
package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.HorizontalScrollView
import com.gardatix.phoenix.extensions.AnimationListenerAdapter
import com.gardatix.phoenix.extensions.isNotNull

/**
 * The view enables the long text view to scroll like a marquee. It also returns events when the
 * complete scroll animation is finished.
 */
class MarqueeScrollView : HorizontalScrollView {

    companion object {
        interface AnimationStateListener {
            fun onAnimationEnd()
        }
    }

    private lateinit var childView: View
    private var listener: AnimationStateListener? = null
    /**
     * This is checked only when the first animation ends; clearTextViewAnimation sets it false so
     * that the chain stops there.
     */
    private var isAnimating = true
    private val animationFrom0To100 = AnimationUtils.loadAnimation(context, R.anim.marquee_animation)
    private val animationFrom100To0 = AnimationUtils.loadAnimation(context, R.anim.marquee_animation2)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.isEnabled = false
        // childView is lateinit, so methods that touch it throw if they are called before
        // inflation finishes.
        childView = this.getChildAt(0) // this is the text view

        animationFrom0To100.setAnimationListener(object: AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                childView.clearAnimation()
                if(isAnimating) childView.startAnimation(animationFrom100To0)
            }
        })

        animationFrom100To0.setAnimationListener(object: AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                childView.clearAnimation()
                listener?.onAnimationEnd()
            }
        })
    }

    /**
     * Reports every touch as unhandled, so the view never scrolls by dragging.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    /**
     * True when this view's measured width reaches the parent's width, for example 500 against a
     * parent of 400. A parent width of 0, as before layout, always gives false.
     */
    fun shouldAnimateTextView() =
            (parent as View).width != 0 && measuredWidth >= (parent as View).width

    fun isAnimationActive() = childView.animation.isNotNull()

    fun startTextViewAnimation() {
        isAnimating = true
        childView.startAnimation(animationFrom0To100)
    }

    fun setAnimationStateListener (listener: AnimationStateListener){
        this.listener = listener
    }

    fun clearTextViewAnimation() {
        isAnimating = false
        listener = null
        childView.clearAnimation()
    }

    /**
     * Duration is the text length times DURATION_PER_CHARACTER_MS, so 30 characters give 3000 ms
     * for each of the two animations. Any running animation is cleared first and the listener is
     * dropped, so the listener must be set again after this call.
     */
    fun setAnimationDuration(textLength: Int) {
        val duration = (textLength* DURATION_PER_CHARACTER_MS).toLong()
        clearTextViewAnimation()
        animationFrom0To100.duration = duration
        animationFrom100To0.duration = duration
    }
}
