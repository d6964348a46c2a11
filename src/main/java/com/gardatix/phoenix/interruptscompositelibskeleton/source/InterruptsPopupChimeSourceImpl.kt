package com.gardatix.phoenix.interruptscompositelibskeleton.source

/**
 * Repeat interval for the chime of an active interrupt.
 */
const val ACTIVE_INTERUPT_REPEAT_INTERVAL = 10L
