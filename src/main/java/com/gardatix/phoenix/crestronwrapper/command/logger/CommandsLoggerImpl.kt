/*
 * Writes warning-level Timber logs when commands are enqueued, dispatched or orphaned, adding the
 * milliseconds elapsed since the previous enqueue and dispatch. The two timestamp fields are both
 * set at construction, and they are the only state the calls share.
 */
package com.gardatix.phoenix.crestronwrapper.command.logger

import com.gardatix.phoenix.crestronwrapper.command.PyngCommand
import timber.log.Timber

class CommandsLoggerImpl : CommandsLogger {
    var prevEnqueuedTime = System.currentTimeMillis()
    var prevDispatchTime = System.currentTimeMillis()

    override fun logEnqueuedCommand(pyngCommand: PyngCommand) {
        val nNow = System.currentTimeMillis()
        Timber.w("Enqueued command >delta=${nNow - prevEnqueuedTime} $pyngCommand")
        prevEnqueuedTime = nNow
    }

    override fun logDispatchedCommand(pyngCommand: PyngCommand) {
        val nNow = System.currentTimeMillis()
        // For example, with the last enqueue at 1000, the last dispatch at 900 and now at 1250,
        // this logs delta=250=350. prevEnqueuedTime is left unchanged here.
        Timber.w("Dispatching command >delta=${nNow - prevEnqueuedTime}=${nNow - prevDispatchTime} id=${pyngCommand.id}")
        prevDispatchTime = nNow
    }

    override fun logOrphanedCommand(pyngCommand: PyngCommand) {
        Timber.w("Orphaned command > " + pyngCommand)
    }
}
