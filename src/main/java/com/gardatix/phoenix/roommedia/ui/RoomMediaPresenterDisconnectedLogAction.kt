/*
 * Logs the same info-level disconnect message as RoomMediaPresenterDisconnectAction each time it
 * runs.
 */
package com.gardatix.phoenix.roommedia.ui

import io.reactivex.functions.Action

import timber.log.Timber

private object RoomMediaPresenterDisconnectedLogAction : Action {

    override fun run() {
        Timber.i("Disconnected from media player.")
    }

}
