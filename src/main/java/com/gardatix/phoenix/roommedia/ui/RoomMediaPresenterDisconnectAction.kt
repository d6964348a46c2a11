/*
 * When run, logs at info level that the media player was disconnected.
 */
package com.gardatix.phoenix.roommedia.ui

import io.reactivex.functions.Action

import timber.log.Timber

private object RoomMediaPresenterDisconnectAction : Action {

    override fun run() {
        Timber.i("Disconnected from media player.")
    }

}
