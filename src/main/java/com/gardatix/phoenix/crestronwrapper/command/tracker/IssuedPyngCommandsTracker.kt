package com.gardatix.phoenix.crestronwrapper.command.tracker

import com.gardatix.phoenix.crestronwrapper.command.PyngCommand

import io.reactivex.Flowable

/**
 * API for issued (and pending) PyNG command tracker
 */
interface IssuedPyngCommandsTracker {

    /**
     * Track an issued command that is pending confirmation from CCS.
     * Issued commands will be removed from the record when their record is cleared
     * or after command timeout.
     *
     * @param pyngCommand issued PyNG command with id assigned
     */
    fun trackIssuedCommand(pyngCommand: PyngCommand)

    /**
     * Remove issued command record.
     *
     * @param commandId command id
     */
    fun clearIssuedCommandRecord(commandId: Int)

    /**
     * Clear all issued command records.
     */
    fun clearAllRecords()

    /**
     * Get stream of orphaned commands. It means command that was pending from CCS,
     * but no response event came back before command timeout.
     * The [PyngCommand] object can be considered as dead.
     *
     * @return a stream that emits orphaned PyNG commands
     */
    fun orphanedCommands(): Flowable<PyngCommand>
}
