/*
 * Animates a scroll distance over 150 ms and feeds the consumer per-frame deltas rather than
 * absolute values. Deltas are measured against the last animated value, which is reset whenever a
 * run starts, ends or is cancelled.
 */
package com.gardatix.phoenix.climateschedule.timepicker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

class ScrollAnimator(scrollConsumer: (Int) -> Unit) {
    private var lastAnimatedValue: Int = 0

    private val animator = ValueAnimator.ofInt().apply {
        addUpdateListener {
            val intValue = it.animatedValue as Int
            // The delta is previous minus current, so its sign is opposite to by:
            // animateScrollBy(30) stepping 0→10→30 delivers −10 then −20.
            scrollConsumer(lastAnimatedValue - intValue)
            lastAnimatedValue = intValue
        }
        addListener(object : AnimatorListenerAdapter() {
            private fun reset() {
                lastAnimatedValue = 0
            }

            override fun onAnimationEnd(animation: Animator?) {
                reset()
            }

            override fun onAnimationCancel(animation: Animator?) {
                reset()
            }
        })
        duration = 150
    }

    fun animateScrollBy(by: Int) {
        // Cleared before each run so the deltas start from the new animation's zero.
        lastAnimatedValue = 0
        animator.setIntValues(0, by)
        animator.start()
    }

    fun cancel() {
        animator.cancel()
    }
}
