package com.gardatix.phoenix.roommedia.ui

import io.reactivex.functions.Function

/**
 * Converts a (T) -> R lambda
 * into
 * Function<T, R> RxJava interface.
 */
class FunctionAdapter<T : Any, R : Any>(
    private val function: (T) -> R
) : Function<T, R> {
    /**
     * Delegates directly; nulls pass through because T and R allow them.
     */
    override fun apply(value: T) = function(value)
}
