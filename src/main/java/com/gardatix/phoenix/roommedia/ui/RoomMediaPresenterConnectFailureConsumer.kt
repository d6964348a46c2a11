/*
 * Logs at warning level a failed connection to a media player, including the address given at
 * construction.
 */
package com.gardatix.phoenix.roommedia.ui

import io.reactivex.functions.Consumer

import timber.log.Timber

private class RoomMediaPresenterConnectFailureConsumer(val address: String) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Timber.w(error, "Failed to connect to media player with address: $address")
    }

}
