/*
 * Adapts a two-argument Kotlin lambda to RxJava's BiFunction, passing both arguments through and
 * returning the lambda's result unchanged.
 */
package com.gardatix.phoenix.customdevice.components.thermostat

import io.reactivex.functions.BiFunction

internal class BiFunctionWrapper<T1 : Any, T2 : Any, R : Any>(private val function: (T1, T2) -> R) : BiFunction<T1, T2, R> {
    override fun apply(p1: T1, p2: T2): R {
        return function.invoke(p1, p2)
    }
}
