package com.gardatix.phoenix.extensions

/**
 * This class is expected to be used in cases where only a few
 * methods wants to be overridden instead of all of them.
 *
 */
open class SimpleOnTouchListenerAdapter : SimpleOnTouchListener {
    /**
     * Empty defaults, so a subclass overrides only the callbacks it needs.
     */
    override fun onHold() {
    }
    override fun onHoldRelease() {
    }
    override fun onClick() {
    }
}
