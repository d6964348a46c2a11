/*
 * When run, logs at info level a successful connection to the media player at the address given at
 * construction.
 */
package com.gardatix.phoenix.roommedia.ui

import io.reactivex.functions.Action

import timber.log.Timber

private class RoomMediaPresenterConnectedAction(val address: String) : Action {

    override fun run() {
        Timber.i("Successfully connected to media player with address: $address")
    }

}
