@file:JvmName("SecurityPanicButtonsAdapterKt")

package com.gardatix.phoenix.security.ui.panicactions

/**
 * Value (in millis) used to identify a "hold" action. Used to
 * check whether the touch was performed long enough to be a hold
 */
private const val PANIC_ACTION_HOLD_TIME: Long = 1000
