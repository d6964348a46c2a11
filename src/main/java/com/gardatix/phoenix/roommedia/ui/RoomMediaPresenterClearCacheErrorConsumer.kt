/*
 * Logs any throwable it receives at error level, with a message about failing to clear the TV
 * channel cache.
 */
package com.gardatix.phoenix.roommedia.ui

import io.reactivex.functions.Consumer

import timber.log.Timber

private class RoomMediaPresenterClearCacheErrorConsumer : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Timber.e(error, "Failed to clear TvChannel cache")
    }

}
