/*
 * Press callbacks; CLICK_DELAY is the fast path click timer's initial delay in milliseconds.
 */
package com.gardatix.phoenix.extensions

const val CLICK_DELAY = 10L

interface SimpleOnTouchListener {
    fun onHold()
    fun onHoldRelease()
    fun onClick()
}
