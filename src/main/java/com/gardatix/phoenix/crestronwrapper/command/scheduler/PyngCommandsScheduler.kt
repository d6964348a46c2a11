/*
 * Declares a command scheduler that is also a PyngReadyPublisher. Commands are enqueued as raw
 * strings or as PyngCommand objects, each enqueue returning a Boolean, and the scheduler also
 * offers dispatch and dispose.
 */
package com.gardatix.phoenix.crestronwrapper.command.scheduler

import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.command.PyngCommand

interface PyngCommandsScheduler : PyngReadyPublisher {
    fun enqueueCommandDirect(command: String): Boolean
    fun enqueueCommand(command: PyngCommand): Boolean
    fun dispatchCommand(command: PyngCommand)
    fun dispose()
}
