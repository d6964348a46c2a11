package com.gardatix.phoenix.mediasubsystemlib.source

import io.reactivex.functions.Function

import timber.log.Timber

/**
 * `Function<Throwable, Int>` for error handling when retrieving player position.
 */
internal object PlayerPositionErrorHandler : Function<Throwable, Int> {

    /**
     * Logs the failure and substitutes position 0 instead of propagating the error.
     */
    override fun apply(it: Throwable): Int {
        Timber.w(it, "Player Position Retrieval Failed")
        return 0
    }
}
