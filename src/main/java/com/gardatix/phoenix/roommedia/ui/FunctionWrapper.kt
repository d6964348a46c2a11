/*
 * File-private adapter that exposes a Kotlin lambda as an RxJava Function, returning the lambda's
 * result.
 */
package com.gardatix.phoenix.roommedia.ui

import io.reactivex.functions.Function

private class FunctionWrapper<T : Any, R : Any>(
    private val function: (T) -> R
) : Function<T, R> {
    override fun apply(value: T) = function(value)
}
