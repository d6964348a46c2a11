/*
 * Adapts a Kotlin function into an RxJava Function, casting whatever the function returns to R.
 */
package com.gardatix.phoenix.climate.ui

import io.reactivex.functions.Function

internal class FunctionSamWrapper<T : Any, R : Any>(function: Function1<Any?, Any?>) : Function<T, R> {

    private val function = function
    override fun apply(t: T): R? {
        return function.invoke(t) as R

    }

}
