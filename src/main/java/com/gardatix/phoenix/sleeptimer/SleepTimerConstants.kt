/*
 * Sleep timer values: 0 means off, and the default is 60 seconds.
 */
package com.gardatix.phoenix.sleeptimer

const val SLEEP_TIMER_OFF_VALUE: Long = 0L
const val SLEEP_TIMER_DEFAULT_VALUE_IN_SECONDS: Long = 60L
