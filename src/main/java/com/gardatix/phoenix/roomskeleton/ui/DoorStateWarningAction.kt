/*
 * Rx action that, when run, logs a Timber warning naming the given door with its state, formatted
 * through its string form.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.doorslib.model.DoorWithState

import io.reactivex.functions.Action

import timber.log.Timber

class DoorStateWarningAction(private val doorWithState: DoorWithState) : Action {
    override fun run() {
        Timber.w("Unable to control all $doorWithState in current state")
    }
}
