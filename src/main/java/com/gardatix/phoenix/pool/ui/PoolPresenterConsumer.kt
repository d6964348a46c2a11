/*
 * Wraps a one-argument Kotlin lambda as an RxJava Consumer that calls it from accept.
 */
package com.gardatix.phoenix.pool.ui

import io.reactivex.functions.Consumer

private class PoolPresenterConsumer<T : Any>(
    private val function: (T) -> Unit
) : Consumer<T> {

    override fun accept(t: T) {
        function.invoke(t)
    }
}
