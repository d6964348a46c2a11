/*
 * Folds the four Animator callbacks into two overridable hooks: start and repeat go to onStart,
 * while end and cancel go to onStop.
 */
package com.gardatix.phoenix

import android.animation.Animator

open class SimpleAnimatorListener : Animator.AnimatorListener {
    open fun onStart(animation: Animator) {}
    open fun onStop(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) = onStart(animation)
    /**
     * A looping animation therefore calls onStart on every cycle, so receivers must tolerate
     * repeated calls.
     */
    override fun onAnimationRepeat(animation: Animator) = onStart(animation)
    override fun onAnimationEnd(animation: Animator) = onStop(animation)
    override fun onAnimationCancel(animation: Animator) = onStop(animation)
}
