/*
 * Adapts a Kotlin function into an RxJava Consumer, passing each value through and discarding the
 * function's result.
 */
package com.gardatix.phoenix.climate.ui

import io.reactivex.functions.Consumer

internal class ConsumerSamWrapper<T : Any>(function: Function1<Any?, Any?>) : Consumer<T> {
    private val function = function
    override fun accept(t: T?) {
        function.invoke(t)

    }
}
