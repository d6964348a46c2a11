/*
 * Pairs a command with the millisecond time it was tracked, used for elapsed-time logging.
 */
package com.gardatix.phoenix.crestronwrapper.command.tracker

import com.gardatix.phoenix.crestronwrapper.command.PyngCommand

internal data class PyngCommandDiff(
    val command: PyngCommand,
    val time: Long
)
