package com.gardatix.phoenix.extensions

import android.view.animation.Animation

/**
 * This class is expected to be used in cases where only a few
 * methods wants to be overridden instead of all of them.
 *
 */
open class AnimationListenerAdapter : Animation.AnimationListener {
    /**
     * Every callback is a no-op, so a subclass overrides only the events it uses.
     */
    override fun onAnimationRepeat(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {

    }

    override fun onAnimationStart(animation: Animation) {

    }
}
