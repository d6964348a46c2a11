/*
 * Keeps two maps keyed by command id: each pending PyNG command's timeout timer and the time it
 * was issued. Tracking a command starts its timer. Clearing the record logs the elapsed time,
 * drops both entries and clears the timer. If the timer fires first, it drops both entries and
 * emits the command on the orphaned stream.
 */
package com.gardatix.phoenix.crestronwrapper.command.tracker

import com.gardatix.phoenix.crestronwrapper.command.PyngCommand
import com.gardatix.phoenix.crestronwrapper.utils.ActionTimer

import io.reactivex.Scheduler
import io.reactivex.processors.PublishProcessor

import java.util.HashMap
import java.util.NoSuchElementException

import timber.log.Timber

internal class IssuedPyngCommandsTrackerImpl(
    private val backgroundScheduler: Scheduler,
    initialTrackedCommandsCount: Int
) : IssuedPyngCommandsTracker {

    private val commandIdToTimer: MutableMap<Int, PyngCommandTimer> = HashMap(initialTrackedCommandsCount)
    private val commandTime: MutableMap<Int, PyngCommandDiff> = HashMap(initialTrackedCommandsCount)

    private val orphanedCommands = PublishProcessor.create<PyngCommand>()

    /**
     * Tracking an id that is already tracked overwrites its issue time and clears the replaced
     * timer, so only the newest timer can report that command.
     */
    override fun trackIssuedCommand(pyngCommand: PyngCommand) {
        commandTime[pyngCommand.id] = PyngCommandDiff(pyngCommand, System.currentTimeMillis())
        commandIdToTimer.put(pyngCommand.id, newPyngCommandTimer(pyngCommand))?.apply {
            actionTimer.clear()
        }
    }

    override fun clearIssuedCommandRecord(commandId: Int) {
        // Must run before the removals below because it reads the issue time; a command issued at
        // 1000 ms and cleared at 1250 ms logs 250 ms.
        calculateDiffTimeForCommand(commandId)

        commandTime.remove(commandId)
        commandIdToTimer.remove(commandId)?.let {
            it.actionTimer.clear()
        }
    }

    override fun clearAllRecords() {
        commandIdToTimer.values.forEach { it.actionTimer.clear() }
        commandIdToTimer.clear()
        commandTime.clear()
    }

    /**
     * A hot stream: subscribers get only the orphans emitted after they subscribe.
     */
    override fun orphanedCommands(): PublishProcessor<PyngCommand> = orphanedCommands

    private fun newPyngCommandTimer(command: PyngCommand) =
        PyngCommandTimer(
            command,
            ActionTimer(
                { notifyOrphanedCommand(command) },
                command.timeout,
                backgroundScheduler
            )
        )

    /**
     * Both entries are removed before emitting, so a subscriber reacting to the orphan finds no
     * record left for its id.
     */
    private fun notifyOrphanedCommand(command: PyngCommand) {
        commandIdToTimer.remove(command.id)
        commandTime.remove(command.id)
        orphanedCommands.onNext(command)
    }

    private fun calculateDiffTimeForCommand(commandId: Int) {
        try {
            commandTime[commandId]?.let {
                val nowTime = System.currentTimeMillis()
                Timber.d("Diff time for " + it.command.id + " > " + (nowTime - it.time) + " ms")
            }
        } catch (e: NoSuchElementException) {
            Timber.w("Command record not found for response with commandId '$commandId'")
        }
    }
}
