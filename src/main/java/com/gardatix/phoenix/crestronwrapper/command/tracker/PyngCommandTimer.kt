/*
 * Pairs a tracked command with the timer that reports it as orphaned after its timeout.
 */
package com.gardatix.phoenix.crestronwrapper.command.tracker

import com.gardatix.phoenix.crestronwrapper.command.PyngCommand
import com.gardatix.phoenix.crestronwrapper.utils.ActionTimer

internal data class PyngCommandTimer(
    val command: PyngCommand,
    val actionTimer: ActionTimer
)
