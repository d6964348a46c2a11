/*
 * Adapts a three-argument Kotlin lambda to the RxJava Function3 interface.
 */
package com.gardatix.phoenix.customdevice.components.textentry

import io.reactivex.functions.Function3

internal class Function3Wrapper<T1 : Any, T2 : Any, T3 : Any, R : Any>(private val function: (T1, T2, T3) -> R) :
    Function3<T1, T2, T3, R> {
    /**
     * Passes the three arguments straight through and returns the lambda's result.
     */
    override fun apply(p1: T1, p2: T2, p3: T3): R {
        return function.invoke(p1, p2, p3)
    }
}
