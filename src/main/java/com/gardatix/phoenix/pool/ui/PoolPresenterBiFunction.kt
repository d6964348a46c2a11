/*
 * Adapts a two-argument Kotlin function to RxJava's BiFunction by forwarding apply to it.
 */
package com.gardatix.phoenix.pool.ui

import io.reactivex.functions.BiFunction

private class PoolPresenterBiFunction<T1 : Any, T2 : Any, R : Any>(
    private val function: (T1, T2) -> R
) : BiFunction<T1, T2, R> {
    override fun apply(t1: T1, t2: T2): R {
        return function.invoke(t1, t2)
    }
}
