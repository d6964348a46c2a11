package com.gardatix.phoenix.gardatix.facade_common

import java.util.concurrent.Callable

import timber.log.Timber

/**
 * Allow to call a callable lambda and log exception inside
 * @param callable the callable that should return Boolean and may throw exception
 *
 */
class TimberCallable(
    private val callable: () -> Boolean
) : Callable<Boolean> {

    /**
     * Logs the failure and rethrows the same exception, so the caller still sees it. Errors pass
     * through without being logged.
     */
    override fun call(): Boolean = try {
        callable()
    } catch (e: Exception) {
        Timber.e(e)
        throw e
    }
}
