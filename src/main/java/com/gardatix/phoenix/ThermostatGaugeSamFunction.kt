/*
 * Wraps a Kotlin function as an RxJava Function whose apply just invokes it, for operators that
 * expect that interface.
 */
package com.gardatix.phoenix

import io.reactivex.functions.Function

private class ThermostatGaugeSamFunction<T : Any, R : Any>(val function: Function1<T, R>) : Function<T, R> {
    override fun apply(t: T): R {
        return function.invoke(t)
    }
}
