package com.gardatix.phoenix.sleeptimer.ui

/**
 * Representation of the internal state of the [SleepTimerView]
 */
data class SleepTimerViewState(
        var roomName: String,
        var sleepTime: Long?
)
