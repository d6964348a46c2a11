package com.gardatix.phoenix.roommedia.ui

import io.reactivex.functions.Consumer

/**
 * Converts a (T) -> R lambda
 * into
 * Consumer<T> RxJava interface, discarding the result.
 */
private class ConsumerAdapter<T : Any?, R : Any>(
    private val function: (T) -> R
) : Consumer<T> {
    /**
     * The lambda's non-null result is computed and then dropped.
     */
    override fun accept(value: T) {
        function(value)
    }
}
