/*
 * Declares three hooks, each taking a PyngCommand, for the enqueue, dispatch and orphaned events.
 */
package com.gardatix.phoenix.crestronwrapper.command.logger

import com.gardatix.phoenix.crestronwrapper.command.PyngCommand

interface CommandsLogger {
    fun logEnqueuedCommand(pyngCommand: PyngCommand)
    fun logDispatchedCommand(pyngCommand: PyngCommand)
    fun logOrphanedCommand(pyngCommand: PyngCommand)
}
